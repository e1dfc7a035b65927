/*
 * DiffUtil callback in which each item is a whole list of RecommendAction, compared element by
 * element in order. Identity uses isSameAction for each pair, and contents compare
 * getIdentityContent for each pair. Every decision is logged with the id keys of both lists.
 */
package com.calverex.smart.ai.aiassistant.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.ai.aiassistant.ui.data.RecommendAction
import com.calverex.smart.ai.aiassistant.util.buildActionIdKey
import com.calverex.smart.android.common.utils.L

class CardRecommendDiffCallback : DiffUtil.ItemCallback<List<RecommendAction>>() {
    override fun areItemsTheSame(oldItem: List<RecommendAction>, newItem: List<RecommendAction>): Boolean {
        // The size check is needed because zip stops at the shorter list. For example, old [A, B]
        // against new [A] would zip to a single matching pair and pass without it. Two empty lists
        // count as the same.
        val same = oldItem.size == newItem.size &&
                oldItem.zip(newItem).all { (o, n) -> isSameAction(o, n) }
        L.i("AI_LOG_REFRESH", "areItemsTheSame=$same, aId=${buildActionIdKey(oldItem)}, bId=${buildActionIdKey(newItem)}")
        return same
    }

    /**
     * DiffUtil only asks this for pairs that areItemsTheSame already accepted, so a false result
     * here redraws the card rather than replacing it.
     */
    override fun areContentsTheSame(oldItem: List<RecommendAction>, newItem: List<RecommendAction>): Boolean {
        val same = oldItem.size == newItem.size &&
                oldItem.zip(newItem).all { (o, n) -> areIdentityContentsEqual(o, n) }
        L.i("AI_LOG_REFRESH", "areContentsTheSame=$same, aId=${buildActionIdKey(oldItem)}, bId=${buildActionIdKey(newItem)}")
        return same
    }

    /**
     * Actions match by equal non-empty actionId; when both ids are null or empty, they match
     * instead by the type of their first param, which must be non-null. Without an id or a
     * first-param type, actions never match.
     */
    private fun isSameAction(a: RecommendAction, b: RecommendAction): Boolean {
        val aId = a.actionId
        val bId = b.actionId
        val aType = a.param.firstOrNull()?.type
        val bType = b.param.firstOrNull()?.type
        val same = when {
            // If aId is non-empty but bId differs, the type fallback is never tried, even if bId
            // is empty.
            !aId.isNullOrEmpty() && aId == bId -> true
            aId.isNullOrEmpty() && bId.isNullOrEmpty() && aType != null && aType == bType -> true
            else -> false
        }
        L.i("AI_LOG_REFRESH", "isItemsTheSame=$same, aId=$aId, bId=$bId, aType=$aType, bType=$bType")
        return same
    }

    private fun areIdentityContentsEqual(a: RecommendAction, b: RecommendAction): Boolean {
        return a.getIdentityContent() == b.getIdentityContent()
    }

}
