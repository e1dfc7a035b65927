package com.calverex.smart.scene.business.util

import android.view.View

/**
 * Told once each time a list row comes into view, with the row's view.
 */
interface OptimizeOnItemExposeExtListener {
    fun onItemExpose(logicVisible: Boolean, position: Int, visibleView: View)
}
