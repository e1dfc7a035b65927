/*
 * Subclasses the platform VideoView so that it measures to exactly the size its parent offers.
 */
package com.tuya.smart.deviceconfig.viewutil

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.tencent.matrix.trace.core.AppMethodBeat

class VideoView : android.widget.VideoView {
    constructor(context: Context?) : super(context) {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        AppMethodBeat.i(58067)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Replaces the base result with the raw spec sizes, so the video fills its box (for
        // example, the 4:3 area VideoPlayView measures) instead of keeping its own aspect ratio.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec))
        AppMethodBeat.o(58067)
    }

}
