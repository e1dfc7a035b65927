package com.calverex.smart.homepage.common.block.inner

/**
 * Told when the panel that opened for a newly added device is closed.
 */
fun interface OnPanelClose {
    fun onPanelClose()
}
