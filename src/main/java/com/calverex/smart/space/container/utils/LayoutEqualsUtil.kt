/*
 * Checks whether two model lists match position by position using each model's equals, so order
 * matters and two empty lists count as equal.
 */
package com.calverex.smart.space.container.utils

import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

object LayoutEqualsUtil {
    /** The object itself, under the name its callers reach it by. */
    val instance: LayoutEqualsUtil get() = this

    fun areLayoutsEqual(
        oldModels: List<ISpaceLayoutUIModel<*>>,
        newModels: List<ISpaceLayoutUIModel<*>>,
    ): Boolean {
        if (oldModels.size != newModels.size) return false
        for (i in oldModels.indices) {
            val oldModel = oldModels[i]
            val newModel = newModels[i]
            if (oldModel != newModel) {
                return false
            }
        }
        return true
    }
}
