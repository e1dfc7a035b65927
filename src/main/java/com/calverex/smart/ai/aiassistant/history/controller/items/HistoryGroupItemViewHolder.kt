/*
 * Holds a group header row and shows its title.
 */
package com.calverex.smart.ai.aiassistant.history.controller.items

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.databinding.ItemHistoryGroupBinding
import com.calverex.smart.ai.aiassistant.history.datas.HistoryChatGroupItemData

class HistoryGroupItemViewHolder(private val binding: ItemHistoryGroupBinding) :
    RecyclerView.ViewHolder(
        binding.root
    ) {
    fun bindData(itemData: HistoryChatGroupItemData) {
        // A null title becomes an empty string, so a recycled row never keeps the previous group's
        // text.
        binding.textView.text = itemData.title ?: ""
    }
}
