/*
 * Callback contract for list updates: start notifications and changed item counts.
 */
package com.calverex.smart

interface OnListChangeCallback {
    fun onListChanged(currentItems: Int)
    fun onListStartUpdate()
}
