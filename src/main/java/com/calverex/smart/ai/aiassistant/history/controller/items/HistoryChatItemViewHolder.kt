/*
 * Builds and binds a single chat row: create inflates the layout against the parent without
 * attaching it, and bind shows the title and connects a tap on the row to the listener.
 */
package com.calverex.smart.ai.aiassistant.history.controller.items

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.databinding.ItemHistoryChatBinding
import com.calverex.smart.ai.aiassistant.history.datas.HistoryChatItemData
import com.calverex.smart.android.common.utils.L

internal class HistoryChatItemViewHolder(private val binding:ItemHistoryChatBinding,private val clickListener: OnChatItemClickListener?) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup, clickListener: OnChatItemClickListener?): HistoryChatItemViewHolder {
            val binding =
                ItemHistoryChatBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return HistoryChatItemViewHolder(binding, clickListener)
        }
    }

    fun bind(itemData: HistoryChatItemData) {
        // A null title shows as empty text.
        binding.textView.text = itemData.title ?: ""
        // Set again on each bind so that a recycled holder reports the item it now shows; with a
        // null listener the tap does nothing.
        binding.root.setOnClickListener {
            L.i("HistoryChatItemViewHolder", "click chat item: ${itemData.title}, chatId: ${itemData.chatId}")
            clickListener?.onChatItemClick(itemData)
        }
    }

}
