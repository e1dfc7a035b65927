/*
 * Supplies the loading row with view type 4: it inflates the loading layout, passes an optional
 * idle-click listener to the holder, and on bind forwards the item's loadingState to bindState.
 */
package com.calverex.smart.ai.aiassistant.history.controller.items

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.databinding.ItemHistoryChatLoadingBinding
import com.calverex.smart.ai.aiassistant.history.controller.BaseItemViewController
import com.calverex.smart.ai.aiassistant.history.datas.HistoryChatLoadingItemData

/**
 * The listener defaults to null, and in that case tapping the idle row does nothing.
 */
internal class HistoryChatLoadingItemViewController(private val clickListener: OnIdleClickListener? = null) : BaseItemViewController<HistoryChatLoadingItemViewHolder,HistoryChatLoadingItemData>() {

    private val viewType: Int = 4

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ItemHistoryChatLoadingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HistoryChatLoadingItemViewHolder(binding, clickListener)
    }

    /**
     * Only the data's loadingState field is used.
     */
    override fun bindData(holder: HistoryChatLoadingItemViewHolder, data: HistoryChatLoadingItemData) {
        holder.bindState(data.loadingState)
    }

    override fun getItemViewType(): Int {
        return this.viewType
    }
}
