/*
 * Shows rows of recommended actions, where each row is a list of RecommendAction, and picks a
 * layout by list size. getItemViewType tags each row, onCreateViewHolder inflates the matching
 * binding, and onBindViewHolder hands the whole list to that holder. The editMode flag is fixed at
 * construction and passed to every holder. For multi-action rows, the banner's auto scroll is tied
 * to the row being attached to the window, so it scrolls only while on screen.
 */
package com.calverex.smart.ai.aiassistant.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.databinding.AiCardItemV2Binding
import com.calverex.smart.ai.aiassistant.databinding.AiCardItemV2MultiBinding
import com.calverex.smart.ai.aiassistant.ui.data.RecommendAction

internal class AICardAdapter(
    private val editMode: Boolean
) :
    ListAdapter<List<RecommendAction>, RecyclerView.ViewHolder>(CardRecommendDiffCallback()) {

    companion object {}

    /**
     * A row with two or more actions is type 2 (multi layout). One action, or an empty list, is
     * type 1. For example, size 3 gives 2 and size 1 gives 1.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return if (item.size > 1) {
            2
        } else {
            1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (holder is AIRecommendActionMultiViewHolder) {
            holder.bindActions(item)
        } else if (holder is AIRecommendActionViewHolder) {
            holder.bindActions(item)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Type 2 must map to the multi holder here, matching getItemViewType. Any other value
        // falls through to the single-action layout.
        if (viewType == 2) {
            val binding =
                AiCardItemV2MultiBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AIRecommendActionMultiViewHolder(binding, editMode)
        } else {
            val binding =
                AiCardItemV2Binding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AIRecommendActionViewHolder(binding, editMode)
        }
    }

    /**
     * Scrolling starts on attach and stops on detach, so a recycled or off-screen banner does not
     * keep scrolling.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is AIRecommendActionMultiViewHolder) {
            holder.bannerView.startAutoScroll()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is AIRecommendActionMultiViewHolder) {
            holder.bannerView.stopAutoScroll()
        }
    }
}
