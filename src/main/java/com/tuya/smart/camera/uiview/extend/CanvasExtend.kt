package com.tuya.smart.camera.uiview.extend

import android.graphics.Canvas
import android.graphics.Paint

/**
 * Draws the text centred on (centerX, centerY): horizontally on its measured width, vertically on
 * the paint's ascent and descent.
 */
fun Canvas.drawTextWithCenter(text: String, centerX: Float, centerY: Float, paint: Paint) {
    val metrics = paint.fontMetrics
    val x = centerX - paint.measureText(text) / 2
    val y = centerY - (metrics.ascent + metrics.descent) / 2
    drawText(text, x, y, paint)
}
