/*
 * Draws a view into a new bitmap of its current size, shifting the canvas by the view's scroll
 * offset; returns null for a null or zero-sized view.
 */
package com.calverex.smart.plugin.tuniutilsmanager.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

object ScreenshotUtil {
    fun captureView(target: View?): Bitmap? {
        var bitmap: Bitmap? = null
        if (target != null && target.height > 0 && target.width > 0) {
            bitmap = Bitmap.createBitmap(target.width, target.height, Bitmap.Config.ARGB_4444)
            val canvas = Canvas(bitmap)
            canvas.translate(-target.scrollX.toFloat(), -target.scrollY.toFloat())
            target.draw(canvas)
        }
        return bitmap
    }
}
