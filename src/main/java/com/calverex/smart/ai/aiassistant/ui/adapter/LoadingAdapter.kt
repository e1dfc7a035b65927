/*
 * Drives a one-row header that shows the paging state of a chat history list: an idle tip, a
 * spinner while loading, or a collapsed row once no more pages are left. Callers change the state
 * through setIdle and updateLoadingState. Both look only at the first entry of messages: they
 * insert an entry at position 0 if the list is empty, and otherwise change that entry's state in
 * place and notify the change. LoadingViewHolder.bindState then turns the state into row height,
 * progress bar and tip text. Entries are only added when the list is empty, so messages holds at
 * most one.
 */
package com.calverex.smart.ai.aiassistant.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.databinding.ItemHistoryChatDetailLoadingBinding
import com.calverex.smart.ai.aiassistant.history.datas.LoadingState
import com.calverex.smart.ai.aiassistant.ui.data.LoadingMessage
import com.calverex.smart.base.R

class LoadingAdapter : RecyclerView.Adapter<LoadingAdapter.LoadingViewHolder>() {
    private val messages = mutableListOf<LoadingMessage>()

    override fun getItemCount(): Int = messages.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LoadingViewHolder {
        val binding = ItemHistoryChatDetailLoadingBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return LoadingViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: LoadingViewHolder,
        position: Int
    ) {
        holder.bindState(messages[position].loadingState)
    }

    fun updateLoadingState(
        layoutManager: LinearLayoutManager,
        isLoading: Boolean,
        hasMore: Boolean
    ) {
        // indexOfFirst { true } is 0 when the list has an entry and -1 when it is empty, so index
        // tells whether the header row exists yet.
        val index = messages.indexOfFirst { true }
        // Example: isLoading=true on an empty list inserts a LOADING row at 0 and scrolls to it.
        // isLoading=false with hasMore=false turns an existing row into NO_MORE. isLoading=false
        // with hasMore=true changes nothing.
        if (isLoading) {
            if (index == -1) {
                messages.add(
                    0,
                    LoadingMessage(LoadingState.LOADING)
                )
                notifyItemRangeInserted(
                    0,
                    1
                )
                // 滚动到顶部显示加载状态
                layoutManager.scrollToPosition(0)
            } else {
                messages[index].loadingState = LoadingState.LOADING
                notifyItemChanged(index)
                layoutManager.scrollToPosition(0)
            }
        } else if (!hasMore && index != -1) {
            messages[index].loadingState = LoadingState.NO_MORE
            notifyItemChanged(index)
        }
    }

    /**
     * 设置加载状态为空闲（初始状态）
     */
    fun setIdle() {
        // Uses the same first-row check as updateLoadingState. Because setIdle creates the row
        // when it is missing, it can start the header before any load.
        val index = messages.indexOfFirst { true }
        if (index == -1) {
            messages.add(
                0,
                LoadingMessage(LoadingState.IDLE)
            )
            notifyItemRangeInserted(
                0,
                1
            )
        } else {
            messages[index].loadingState = LoadingState.IDLE
            notifyItemChanged(index)
        }
    }

    inner class LoadingViewHolder(private val binding: ItemHistoryChatDetailLoadingBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Each branch sets height, progress bar and text together, because a recycled holder can
         * still carry the settings of another state.
         */
        fun bindState(state: LoadingState) {
            when (state) {
                LoadingState.IDLE -> {
                    // IDLE and LOADING rows share one height, the loading_item_height dimen from
                    // the base module's resources.
                    val layoutParams = binding.root.layoutParams as ViewGroup.LayoutParams
                    layoutParams.height =
                        binding.root.context.resources.getDimensionPixelSize(R.dimen.loading_item_height)
                    binding.root.layoutParams = layoutParams

                    binding.progressBar.visibility = View.GONE
                    binding.progressBar.stopLoading()

                    binding.textView.visibility = View.VISIBLE
                    binding.textView.text = binding.root.context.getString(com.calverex.smart.ai.aiassistant.R.string.loading_idle_tip)
                }

                LoadingState.LOADING -> {
                    val layoutParams = binding.root.layoutParams as ViewGroup.LayoutParams
                    layoutParams.height =
                        binding.root.context.resources.getDimensionPixelSize(R.dimen.loading_item_height)
                    binding.root.layoutParams = layoutParams

                    binding.progressBar.visibility = View.VISIBLE
                    binding.progressBar.startLoading()

                    binding.textView.text = binding.root.context.getString(com.calverex.smart.ai.aiassistant.R.string.loading_tip)
                    binding.textView.visibility = View.GONE
                }

                LoadingState.NO_MORE -> {
                    val layoutParams = binding.root.layoutParams as ViewGroup.LayoutParams
                    // A height of 0 collapses the row but keeps it in the adapter, so later calls
                    // still find it at index 0.
                    layoutParams.height = 0
                    binding.root.layoutParams = layoutParams

                    binding.progressBar.visibility = View.GONE
                    binding.progressBar.stopLoading()

                    binding.textView.visibility = View.GONE
                }

                else -> {}
            }
        }
    }
}
