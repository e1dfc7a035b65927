package com.calverex.smart.device.list.management.widget

/** Moves the item at fromIndex to toIndex (drag to reorder). */
interface ISwap {
    fun onSwap(fromIndex: Int, toIndex: Int)
}
