/*
 * Compares tip items by their Boolean value for both identity and content, so resubmitting [true]
 * over [true] produces no change.
 */
package com.calverex.smart.touristtip

import androidx.recyclerview.widget.DiffUtil

internal object TouristTipDiff : DiffUtil.ItemCallback<Boolean>() {
    override fun areItemsTheSame(oldItem: Boolean, newItem: Boolean): Boolean =
        oldItem == newItem

    override fun areContentsTheSame(oldItem: Boolean, newItem: Boolean): Boolean =
        oldItem == newItem

}
