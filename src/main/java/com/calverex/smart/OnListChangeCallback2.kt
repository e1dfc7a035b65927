/*
 * Extends the list callback with insertion notices giving position and count.
 */
package com.calverex.smart

interface OnListChangeCallback2 : OnListChangeCallback {
    fun onInserted(position: Int, count: Int)
}
