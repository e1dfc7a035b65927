/*
 * Feeds RecommendAction items to a RecyclerView through ListAdapter, which diffs each submitted
 * list with RecommendDiffCallback. onCreateViewHolder inflates one card binding and hands every
 * holder the same click callback given to the adapter. onBindViewHolder passes both the item and
 * its position to the holder's bind. The list-change and attach/detach overrides call super first,
 * then pass sizes or positions to L.i.
 */
package com.calverex.smart.ai.aiassistant.v2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.calverex.smart.ai.aiassistant.databinding.AiHomeCardItemV2Binding
import com.calverex.smart.ai.aiassistant.ui.data.RecommendAction
import com.calverex.smart.android.common.utils.L

class AIHomeCardAdapter(
    private val itemClickBlock: (RecommendAction, Int) -> Unit
) : ListAdapter<RecommendAction, AIRecommendCardViewHolder>(RecommendDiffCallback()) {

    override fun onBindViewHolder(holder: AIRecommendCardViewHolder, position: Int) {
        L.i(TAG, "onBindViewHolder, position ${position}, holder=${holder}")
        // Position is passed because the holder picks its background by position: position 2 gets
        // the third table entry, and position 5 or above gets the default.
        holder.bind(getItem(position), position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AIRecommendCardViewHolder {
        // attachToRoot is false because RecyclerView adds the item view itself; a view attached
        // here would already have a parent when it is added.
        val binding = AiHomeCardItemV2Binding.inflate(LayoutInflater.from(parent.context),
            parent, false)
        return AIRecommendCardViewHolder(binding, itemClickBlock)
    }

    override fun onCurrentListChanged(
        previousList: MutableList<RecommendAction>,
        currentList: MutableList<RecommendAction>
    ) {
        super.onCurrentListChanged(previousList, currentList)
        L.i(TAG,
            "onCurrentListChanged, pre.size: ${previousList.size}, cur.size=${currentList.size}")
    }

    override fun onViewAttachedToWindow(holder: AIRecommendCardViewHolder) {
        super.onViewAttachedToWindow(holder)
        L.i(TAG,
            "onViewAttachedToWindow, adapterPosition=${holder.bindingAdapterPosition}, holder: $holder")
    }

    override fun onViewDetachedFromWindow(holder: AIRecommendCardViewHolder) {
        super.onViewDetachedFromWindow(holder)
        L.i(TAG,
            "onViewDetachedFromWindow, adapterPosition=${holder.bindingAdapterPosition}, holder: $holder")
    }

    companion object {
        private const val TAG = "AI_LOG_REFRESH_AIHomeCardAdapter"
    }
}
