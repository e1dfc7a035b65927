/*
 * Tells a RecyclerView DiffUtil when two layout UI models are the same item and when their
 * contents match, leaving both checks to each model's own isSameItem and isSameContent methods.
 */
package com.calverex.smart.space.container.module

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

internal class EnvBasicDiffCallback : DiffUtil.ItemCallback<ISpaceLayoutUIModel<*>>() {
    override fun areItemsTheSame(
        oldItem: ISpaceLayoutUIModel<*>,
        newItem: ISpaceLayoutUIModel<*>
    ): Boolean {
        return oldItem.isSameItem(newItem)
    }

    override fun areContentsTheSame(
        oldItem: ISpaceLayoutUIModel<*>,
        newItem: ISpaceLayoutUIModel<*>
    ): Boolean {
        return oldItem.isSameContent(newItem)
    }
}
