/*
 * Wraps a FloatMonitor that fills this frame layout and forwards pause and resume to it.
 */
package com.tuya.smart.camera.floatwindow.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class FloatCameraView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Public and nullable; once set to null, pauseMonitor and resumeMonitor do nothing.
     */
    var monitor: FloatMonitor? = FloatMonitor(context)

    init {
        monitor?.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(monitor)
    }

    fun pauseMonitor(){
        monitor?.onPause()
    }

    fun resumeMonitor(){
        monitor?.onResume()
    }

}
