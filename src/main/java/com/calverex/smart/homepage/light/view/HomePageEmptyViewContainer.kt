package com.calverex.smart.homepage.light.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout

/**
 * Empty view container
 */
class HomePageEmptyViewContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    /**
     * Only a MATCH_PARENT height is accepted; any other height throws before measuring.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT) {
            throw IllegalArgumentException("")
        }

        // calculate the real content height
        val calcHeightMeasureSpec = MeasureSpec.makeMeasureSpec(9999, MeasureSpec.AT_MOST)
        // The first pass uses an AT_MOST bound of 9999 so children report their natural content
        // height.
        super.onMeasure(widthMeasureSpec, calcHeightMeasureSpec)
        val realHeight = measuredHeight

        // if the real content height is smaller than the given height, measure again with the original spec
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // When content is shorter than the offered height, measuring again with the original spec
        // fills that space; taller content keeps the first measurement.
        if (realHeight < heightSize) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
