/*
 * Creates the "more" rows through HistoryChatMoreItemViewHolder.create with the optional listener,
 * leaves binding to the holder's bind, and reports view type 3.
 */
package com.calverex.smart.ai.aiassistant.history.controller.items

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.history.controller.BaseItemViewController
import com.calverex.smart.ai.aiassistant.history.datas.HistoryChatMoreItemData

internal class HistoryChatMoreItemViewController(private val clickListener: OnMoreItemClickListener?) : BaseItemViewController<HistoryChatMoreItemViewHolder,HistoryChatMoreItemData>() {

    private val viewType: Int = 3

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return HistoryChatMoreItemViewHolder.create(parent, clickListener)
    }

    /**
     * The holder's bind only attaches a click handler and displays nothing from the data.
     */
    override fun bindData(holder: HistoryChatMoreItemViewHolder, data: HistoryChatMoreItemData) {
        holder.bind(data)
    }

    override fun getItemViewType(): Int {
        return this.viewType
    }

}
