/*
 * Diff callback for the server-change tip list; two Booleans count as the same item, with the same
 * content, when they are equal.
 */
package com.calverex.smart.change.server.tip

import androidx.recyclerview.widget.DiffUtil

internal object ChangeServerTipDiff : DiffUtil.ItemCallback<Boolean>() {

    override fun areItemsTheSame(oldItem: Boolean, newItem: Boolean) = oldItem == newItem

    override fun areContentsTheSame(oldItem: Boolean, newItem: Boolean) = oldItem == newItem

}
