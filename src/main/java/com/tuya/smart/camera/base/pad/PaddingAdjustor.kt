/*
 * Keeps a FrameLayout's top edge clear of the status bar by adjusting its top padding just before
 * each draw, registering itself as pre-draw listener when constructed.
 */
package com.tuya.smart.camera.base.pad

import android.view.ViewTreeObserver
import android.widget.FrameLayout
import kotlin.math.max

class PaddingAdjustor(private val frameLayout: FrameLayout, private val statusHeight: Int) :
    ViewTreeObserver.OnPreDrawListener {

    var landscape: Boolean = false
    val location: IntArray

    init {
        frameLayout.viewTreeObserver.addOnPreDrawListener(this)
        // Reused buffer for getLocationOnScreen, so no array is allocated on each draw.
        this.location = intArrayOf(0, 0)
    }

    override fun onPreDraw(): Boolean {
        // in portrait, keep the content below the status bar
        var paddingTop = 0
        if (!landscape) {
            frameLayout.getLocationOnScreen(location)
            // With status height 60 and the layout's top at y=24, padding is 36; at y=80 it is
            // clamped to 0.
            paddingTop = max(0, statusHeight - location[1])
        }
        if (frameLayout.paddingTop != paddingTop) {
            frameLayout.setPadding(0, paddingTop, 0, 0)
            // Returning false cancels this draw so the next pass runs with the new padding.
            return false
        }
        return true
    }

}
