/*
 * Shows a list of RecommendAction items in a RecyclerView, diffing each submitted list with
 * RecommendDiffCallback and binding every item into a holder built from an inflated item binding.
 */
package com.calverex.smart.ai.aiassistant.homecard.local

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.calverex.smart.ai.aiassistant.databinding.AiItemLocalAiCardBinding
import com.calverex.smart.ai.aiassistant.ui.data.RecommendAction
import com.calverex.smart.ai.aiassistant.v2.RecommendDiffCallback

class LocalAiRecommendAdapter(
    itemClickBlock: (RecommendAction) -> Unit,
) : ListAdapter<RecommendAction, LocalAIRecommendActionViewHolder>(RecommendDiffCallback()) {

    private val itemClickListener = itemClickBlock

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): LocalAIRecommendActionViewHolder {
        // Passing false for attach leaves attaching to the RecyclerView, and every holder gets the
        // same click callback.
        val binding = AiItemLocalAiCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LocalAIRecommendActionViewHolder(binding, itemClickListener)
    }

    override fun onBindViewHolder(
        holder: LocalAIRecommendActionViewHolder,
        position: Int,
    ) {
        // getItem reads from the list most recently given to submitList, which bindData supplies.
        val item = getItem(position)
        holder.bindAction(item)
    }
}
