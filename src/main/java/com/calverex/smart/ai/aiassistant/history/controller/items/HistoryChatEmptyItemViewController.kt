/*
 * Supplies a static row with view type 6: it inflates the ItemHistoryChatEmptyBinding layout into
 * a new holder and binds nothing, so the row shows only what the layout itself holds.
 */
package com.calverex.smart.ai.aiassistant.history.controller.items

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.databinding.ItemHistoryChatEmptyBinding
import com.calverex.smart.ai.aiassistant.history.controller.BaseItemViewController
import com.calverex.smart.ai.aiassistant.history.datas.HistoryChatEmptyItemData

internal class HistoryChatEmptyItemViewController : BaseItemViewController<HistoryChatEmptyItemViewHolder,HistoryChatEmptyItemData>() {

    /**
     * Returned by getItemViewType; each controller shown here uses a different value, and this one
     * uses 6.
     */
    private val viewType: Int = 6

    /**
     * The data object is ignored.
     */
    override fun bindData(holder: HistoryChatEmptyItemViewHolder, data: HistoryChatEmptyItemData) {

    }

    override fun getItemViewType(): Int {
        return this.viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ItemHistoryChatEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HistoryChatEmptyItemViewHolder(binding)
    }

}
