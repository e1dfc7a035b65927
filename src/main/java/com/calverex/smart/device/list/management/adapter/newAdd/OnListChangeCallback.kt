package com.calverex.smart.device.list.management.adapter.newAdd

interface OnListChangeCallback {
    /**
     * Receives the current item count after the list changes.
     */
    fun onListChanged(currentItems: Int)
    fun onListStartUpdate()
}
