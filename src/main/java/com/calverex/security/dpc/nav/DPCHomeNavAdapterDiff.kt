package com.calverex.security.dpc.nav

import androidx.recyclerview.widget.DiffUtil

/**
 * The nav card's rows are plain strings: the same string is the same row, unchanged.
 */
class DPCHomeNavAdapterDiff : DiffUtil.ItemCallback<String>() {

    override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
}
