package com.calverex.smart.home.adv.widget

import android.content.Context
import android.widget.FrameLayout

/**
 * The frame of a card's options popover: it measures its content no wider than maxWidth (by
 * default the screen's width), so a long option wraps instead of running off the screen.
 */
class MaxWidthFrameLayout(context: Context) : FrameLayout(context) {

    private val maxWidth: Int = context.resources.displayMetrics.widthPixels

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = MeasureSpec.getSize(widthMeasureSpec)
        val spec = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || size > maxWidth) {
            MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST)
        } else {
            widthMeasureSpec
        }
        super.onMeasure(spec, heightMeasureSpec)
    }
}
