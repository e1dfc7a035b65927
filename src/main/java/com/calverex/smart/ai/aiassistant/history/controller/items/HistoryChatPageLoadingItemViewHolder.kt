package com.calverex.smart.ai.aiassistant.history.controller.items

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.databinding.ItemHistoryChatLoadingPageBinding

internal class HistoryChatPageLoadingItemViewHolder(private val binding: ItemHistoryChatLoadingPageBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Runs on every bind, so a recycled holder always matches the current loading flag.
     */
    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            binding.progressBar.startLoading()
        } else {
            binding.progressBar.stopLoading()
        }
    }
}
