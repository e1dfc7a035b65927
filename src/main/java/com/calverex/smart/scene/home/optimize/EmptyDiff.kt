/*
 * Matches empty-state rows by integer value alone, for both identity and contents.
 */
package com.calverex.smart.scene.home.optimize

import androidx.recyclerview.widget.DiffUtil

internal object EmptyDiff : DiffUtil.ItemCallback<Int>() {
    override fun areItemsTheSame(oldItem: Int, newItem: Int): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: Int, newItem: Int): Boolean {
        return oldItem == newItem
    }
}
