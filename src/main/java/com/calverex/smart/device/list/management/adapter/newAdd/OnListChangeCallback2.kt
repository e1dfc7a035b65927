package com.calverex.smart.device.list.management.adapter.newAdd

interface OnListChangeCallback2 : OnListChangeCallback {
    /**
     * Reports count items inserted starting at position.
     */
    fun onInserted(position: Int, count: Int)
}
