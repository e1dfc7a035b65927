/*
 * Holds option parameters: an internet flag and a list of resource entries.
 */
package com.calverex.smart.ai.aiassistant.ui.data

import androidx.annotation.Keep

@Keep
data class AIOptionParams(
    val internet: Boolean,
    val resList: List<AIOptionResBean>,
) {
    /**
     * Returns a copy in which each entry with a matching id is swapped for the new one. The order
     * is kept, and no match yields an equal copy.
     */
    fun updateRes(targetResId: String, newResBean: AIOptionResBean): AIOptionParams {
        return this.copy(resList = resList.map {
            if (it.id == targetResId) newResBean else it
        })
    }
}
