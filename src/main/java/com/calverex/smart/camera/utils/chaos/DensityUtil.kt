package com.calverex.smart.camera.utils.chaos

import android.content.Context

/**
 * Screen sizes for the camera views.
 */
object DensityUtil {

    /** The screen's width and height in pixels. */
    @JvmStatic
    fun getScreenSize(context: Context): IntArray {
        val metrics = context.resources.displayMetrics
        return intArrayOf(metrics.widthPixels, metrics.heightPixels)
    }
}
