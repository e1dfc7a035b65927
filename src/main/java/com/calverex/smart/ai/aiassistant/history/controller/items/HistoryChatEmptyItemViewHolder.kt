/*
 * Keeps the inflated empty-row layout's root as its itemView and holds no reference to the
 * binding.
 */
package com.calverex.smart.ai.aiassistant.history.controller.items

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.databinding.ItemHistoryChatEmptyBinding

internal class HistoryChatEmptyItemViewHolder(binding: ItemHistoryChatEmptyBinding) : RecyclerView.ViewHolder(binding.root) {

}
