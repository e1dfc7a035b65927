/*
 * Turns a LoadingState into the row's label and click behaviour: only in IDLE does a tap on the
 * text call the listener, which receives the text view.
 */
package com.calverex.smart.ai.aiassistant.history.controller.items

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.R
import com.calverex.smart.ai.aiassistant.databinding.ItemHistoryChatLoadingBinding
import com.calverex.smart.ai.aiassistant.history.datas.LoadingState

internal class HistoryChatLoadingItemViewHolder(private val binding:ItemHistoryChatLoadingBinding,private val clickListener: OnIdleClickListener?) : RecyclerView.ViewHolder(binding.root) {

    fun bindState(loadingState: LoadingState) {
        when(loadingState) {
            LoadingState.IDLE -> {
                binding.loadingText.text = binding.root.context.getString(R.string.history_chat_load_more)
                // The listener is set on the text view and not on the row root, so taps elsewhere
                // in the row are not handled here.
                binding.loadingText.setOnClickListener {
                    clickListener?.onIdleClick(binding.loadingText)
                }
            }
            LoadingState.LOADING -> {
                binding.loadingText.text = binding.root.context.getString(R.string.history_chat_loading)
                // Clearing the listener matters because holders are reused: a holder first bound
                // as IDLE would otherwise keep calling the listener while loading.
                binding.loadingText.setOnClickListener(null)
            }
            LoadingState.NO_MORE -> {
                binding.loadingText.text = binding.root.context.getString(R.string.history_chat_no_more)
                binding.loadingText.setOnClickListener(null)
            }
            else -> {}
        }
    }
}
