package com.calverex.smart.message.base.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.calverex.basic.split.LargeScreen

class AlarmImageLayout @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {
    /**
     * Lazily determine whether the device has a large screen.
     */
    private val pad by lazy {
        // Evaluated on first measure, and throws if the view was built with a null context.
        LargeScreen.isPad(context!!)
    }

    /**
     * On large screens with an exact height, derives the width from the height at 16:9.
     *
     * @param widthMeasureSpec  Horizontal space requirements as imposed by the parent.
     * @param heightMeasureSpec Vertical space requirements as imposed by the parent.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val originalHeightSize = MeasureSpec.getSize(heightMeasureSpec)
        // Only an EXACTLY height can fix the width, and any other case passes the parent's specs
        // through. Example: a 900 px height gives a 1600 px width, ignoring widthMeasureSpec.
        if (pad && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(
                    (originalHeightSize * 16f / 9f).toInt(),
                    MeasureSpec.EXACTLY
                ),
                heightMeasureSpec
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
