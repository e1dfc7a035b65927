/*
 * Creates chat rows through HistoryChatItemViewHolder.create, handing each holder the optional
 * click listener given to the constructor, and leaves binding to the holder's bind; its view type
 * is 1.
 */
package com.calverex.smart.ai.aiassistant.history.controller.items

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.history.controller.BaseItemViewController
import com.calverex.smart.ai.aiassistant.history.datas.HistoryChatItemData

/**
 * A null listener is accepted, and the holders then ignore clicks.
 */
internal class HistoryChatItemViewController(private val clickListener: OnChatItemClickListener?) : BaseItemViewController<HistoryChatItemViewHolder,HistoryChatItemData>() {

    private val viewType: Int = 1

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return HistoryChatItemViewHolder.create(parent, this.clickListener)
    }

    override fun bindData(holder: HistoryChatItemViewHolder, data: HistoryChatItemData) {
        holder.bind(data)
    }

    override fun getItemViewType(): Int {
        return this.viewType
    }

}
