package com.calverex.security.dpc.armed

import androidx.recyclerview.widget.DiffUtil

/**
 * The armed card's rows are plain strings: the same string is the same row, unchanged.
 */
class DPCArmedAdapterDiff : DiffUtil.ItemCallback<String>() {

    override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
}
