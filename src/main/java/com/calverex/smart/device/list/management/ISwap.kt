/*
 * Contract for moving an item from one list position to another.
 */
package com.calverex.smart.device.list.management

interface ISwap {
    fun swapItems(fromIndex: Int, toIndex: Int)
}
