package com.calverex.smart.scene.construct

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.scene.model.action.ActionItem

/** An action row stays the same row while its type and name do; any other change rebinds it. */
object ActionItemDiff : DiffUtil.ItemCallback<ActionItem>() {
    override fun areItemsTheSame(oldItem: ActionItem, newItem: ActionItem): Boolean =
        oldItem.actionType == newItem.actionType && oldItem.actionName == newItem.actionName

    override fun areContentsTheSame(oldItem: ActionItem, newItem: ActionItem): Boolean = oldItem == newItem
}
