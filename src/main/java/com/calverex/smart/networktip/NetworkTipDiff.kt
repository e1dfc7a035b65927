/*
 * Treats two Boolean items as the same row, with unchanged content, exactly when their values are
 * equal.
 */
package com.calverex.smart.networktip

import androidx.recyclerview.widget.DiffUtil

internal object NetworkTipDiff : DiffUtil.ItemCallback<Boolean>() {
    override fun areContentsTheSame(oldItem: Boolean, newItem: Boolean): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: Boolean, newItem: Boolean): Boolean {
        return oldItem == newItem
    }
}
