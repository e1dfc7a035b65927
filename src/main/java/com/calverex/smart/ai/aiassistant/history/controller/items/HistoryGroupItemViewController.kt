/*
 * Adapts group header items to a RecyclerView: it reports view type 2, the same value
 * HistoryChatGroupItemData returns, inflates the group header layout into a
 * HistoryGroupItemViewHolder and hands binding on to that holder.
 */
package com.calverex.smart.ai.aiassistant.history.controller.items

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.databinding.ItemHistoryGroupBinding
import com.calverex.smart.ai.aiassistant.history.controller.BaseItemViewController
import com.calverex.smart.ai.aiassistant.history.datas.HistoryChatGroupItemData

internal class HistoryGroupItemViewController :
    BaseItemViewController<HistoryGroupItemViewHolder, HistoryChatGroupItemData>() {
    private val viewType: Int = 2

    override fun getItemViewType(): Int = viewType

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // Inflates with attachToRoot false because RecyclerView attaches the item view itself.
        val binding =
            ItemHistoryGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HistoryGroupItemViewHolder(binding)
    }

    override fun bindData(holder: HistoryGroupItemViewHolder, data: HistoryChatGroupItemData) {
        holder.bindData(data)
    }
}
