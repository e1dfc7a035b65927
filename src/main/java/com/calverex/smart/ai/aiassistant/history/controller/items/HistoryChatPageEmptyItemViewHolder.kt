/*
 * Keeps the inflated page-empty layout's root as its itemView; the controller then resizes that
 * view's height.
 */
package com.calverex.smart.ai.aiassistant.history.controller.items

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.databinding.ItemHistoryChatEmptyPageBinding

internal class HistoryChatPageEmptyItemViewHolder(binding: ItemHistoryChatEmptyPageBinding) : RecyclerView.ViewHolder(binding.root) {

}
