package com.calverex.smart.scene.construct

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.scene.model.condition.ConditionItem

/** A condition row stays the same row while its type and name do; any other change rebinds it. */
object ConditionItemDiff : DiffUtil.ItemCallback<ConditionItem>() {
    override fun areItemsTheSame(oldItem: ConditionItem, newItem: ConditionItem): Boolean =
        oldItem.type == newItem.type && oldItem.conditionName == newItem.conditionName

    override fun areContentsTheSame(oldItem: ConditionItem, newItem: ConditionItem): Boolean = oldItem == newItem
}
