package com.calverex.smart.space.container.common

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

/**
 * Draws the text it covers with [left] pixels of space before it and [right] after it (the gap
 * between the icon-and-value pairs of an environment row).
 */
class HorizontalPaddingSpan(private val left: Int, private val right: Int) : ReplacementSpan() {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        if (fm != null) {
            paint.getFontMetricsInt(fm)
        }
        val width = if (text == null) 0f else paint.measureText(text, start, end)
        return left + width.toInt() + right
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        if (text != null) {
            canvas.drawText(text, start, end, x + left, y.toFloat(), paint)
        }
    }
}
