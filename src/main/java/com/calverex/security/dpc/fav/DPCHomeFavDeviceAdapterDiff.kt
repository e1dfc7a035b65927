package com.calverex.security.dpc.fav

import androidx.recyclerview.widget.DiffUtil

/**
 * The favourite devices card's rows are plain strings: the same string is the same row, unchanged.
 */
class DPCHomeFavDeviceAdapterDiff : DiffUtil.ItemCallback<String>() {

    override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
}
