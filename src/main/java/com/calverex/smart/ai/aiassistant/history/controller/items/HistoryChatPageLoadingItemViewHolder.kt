package com.calverex.smart.ai.aiassistant.history.controller.items

import androidx.core.widget.ContentLoadingProgressBar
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

/** The loading row's progress bar shows while a page loads: androidx names these show and hide. */
internal fun ContentLoadingProgressBar.startLoading() = show()

internal fun ContentLoadingProgressBar.stopLoading() = hide()
