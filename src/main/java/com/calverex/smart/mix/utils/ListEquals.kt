/*
 * Compares two lists of nullable tag-tab beans position by position using each element's equals,
 * returning true only when the sizes match and every pair is equal.
 */
package com.calverex.smart.mix.utils

import com.calverex.smart.mix.home.bean.IMixRoomTagTabBean

internal object ListEquals {

    fun areModelListsEqual(
        oldModels: List<IMixRoomTagTabBean?>,
        newModels: List<IMixRoomTagTabBean?>
    ): Boolean {
        val oldModelsLen = oldModels.size
        val newModelsLen = newModels.size
        if (oldModelsLen == newModelsLen) {
            for (i in 0 until oldModelsLen) {
                if (oldModels[i] != newModels[i]) return false
            }
            return true
        }
        return false
    }
}
