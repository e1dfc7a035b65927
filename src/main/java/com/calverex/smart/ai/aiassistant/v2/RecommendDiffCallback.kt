/*
 * Tells DiffUtil when two RecommendAction entries are the same item and when their shown content
 * is unchanged, logging every identity check.
 */
package com.calverex.smart.ai.aiassistant.v2

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.ai.aiassistant.ui.data.RecommendAction
import com.calverex.smart.android.common.utils.L

class RecommendDiffCallback : DiffUtil.ItemCallback<RecommendAction>() {
    /**
     * Only these three fields are compared, so a change to any other field does not rebind the
     * item.
     */
    override fun areContentsTheSame(oldItem: RecommendAction, newItem: RecommendAction) : Boolean {
        return oldItem.actionCode == newItem.actionCode &&
                oldItem.actionName == newItem.actionName &&
                oldItem.actionIcon == newItem.actionIcon
    }

    override fun areItemsTheSame(oldItem: RecommendAction, newItem: RecommendAction) : Boolean {
        val aId = oldItem.actionId
        val bId = newItem.actionId
        // With both ids null or empty, identity falls back to the first param's type; an empty
        // param list yields null and never matches, and one id set while the other is empty never
        // matches.
        val aType = oldItem.param.firstOrNull()?.type
        val bType = newItem.param.firstOrNull()?.type
        // A matching non-empty actionId decides identity on its own.
        val result = if (!aId.isNullOrEmpty() && aId == bId) {
            true
        } else if (aId.isNullOrEmpty() && bId.isNullOrEmpty() && aType != null && aType == bType) {
            true
        } else {
            false
        }
        L.i("AI_LOG_REFRESH", "areItemsTheSame=$result, aId=$aId, bId=$bId, aType=$aType, bType=$bType")
        return result
    }
}
