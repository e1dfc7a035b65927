package com.calverex.smart.space.container.common

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * A positive offset raises the text by that many pixels, because the shift is subtracted.
 */
class BaselineSpan(private val offset: Int) : MetricAffectingSpan() {

    override fun updateDrawState(textPaint: TextPaint) {
        // Adjust the baseline offset during drawing
        textPaint.baselineShift -= offset
    }

    /**
     * The same shift is applied when measuring, so line metrics match what is drawn.
     */
    override fun updateMeasureState(textPaint: TextPaint) {
        // Adjust the baseline offset during measurement
        textPaint.baselineShift -= offset
    }
}
