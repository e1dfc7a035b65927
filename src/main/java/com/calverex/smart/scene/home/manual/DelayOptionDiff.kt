package com.calverex.smart.scene.home.manual

import androidx.recyclerview.widget.DiffUtil

/**
 * A delay option is the same item when its seconds and its kind (preset or last-used) match; its
 * contents change with its selection.
 */
internal object DelayOptionDiff : DiffUtil.ItemCallback<DelayOption>() {
    override fun areItemsTheSame(oldItem: DelayOption, newItem: DelayOption): Boolean =
        oldItem.optionSeconds == newItem.optionSeconds && oldItem.lastSelection == newItem.lastSelection

    override fun areContentsTheSame(oldItem: DelayOption, newItem: DelayOption): Boolean = oldItem == newItem
}
