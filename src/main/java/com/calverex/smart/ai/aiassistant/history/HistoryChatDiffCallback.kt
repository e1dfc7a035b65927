package com.calverex.smart.ai.aiassistant.history

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.ai.aiassistant.history.datas.IItemData

/**
 * Rows are the same item when the data says so (isSameItem); their content is the same when the
 * data classes are equal.
 */
class HistoryChatDiffCallback : DiffUtil.ItemCallback<IItemData>() {
    override fun areItemsTheSame(oldItem: IItemData, newItem: IItemData): Boolean =
        oldItem.isSameItem(newItem)

    override fun areContentsTheSame(oldItem: IItemData, newItem: IItemData): Boolean =
        oldItem == newItem
}
