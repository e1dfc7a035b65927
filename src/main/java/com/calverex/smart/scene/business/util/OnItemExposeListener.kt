package com.calverex.smart.scene.business.util

/**
 * Told once each time a list row comes into view.
 */
interface OnItemExposeListener {
    fun onItemExpose(logicVisible: Boolean, position: Int)
}
