/*
 * Builds the "more" row and, on bind, makes a tap anywhere on the row pass the bound data object
 * to the listener.
 */
package com.calverex.smart.ai.aiassistant.history.controller.items

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.databinding.ItemHistoryMoreBinding
import com.calverex.smart.ai.aiassistant.history.datas.HistoryChatMoreItemData
import com.calverex.smart.android.common.utils.L

internal class HistoryChatMoreItemViewHolder(private val binding: ItemHistoryMoreBinding,private val clickListener: OnMoreItemClickListener?) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup, clickListener: OnMoreItemClickListener?): HistoryChatMoreItemViewHolder {
            val binding = ItemHistoryMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return HistoryChatMoreItemViewHolder(binding, clickListener)
        }
    }

    /**
     * Sets no text, so the row shows what the layout provides; itemData.title is read only inside
     * the click lambda.
     */
    fun bind(itemData: HistoryChatMoreItemData) {
        // Replaced on each bind so that a recycled holder forwards its current item.
        binding.root.setOnClickListener {
            L.i("HistoryChatMoreItemViewHolder", "click more item: ${itemData.title}")
            clickListener?.onMoreItemClick(itemData)
        }
    }

}
