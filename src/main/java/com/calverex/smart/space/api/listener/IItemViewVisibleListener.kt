package com.calverex.smart.space.api.listener

/** A list item (a view holder) that hears when it comes into or leaves the visible part of its list. */
interface IItemViewVisibleListener {
    fun onItemViewVisible(visible: Boolean)
}
