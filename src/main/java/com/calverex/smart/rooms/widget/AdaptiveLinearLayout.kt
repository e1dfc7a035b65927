/*
 * Clamps this LinearLayout's measured height to the optional minHeight and maxHeight. When the
 * first measure pass falls outside them, it measures again with an exact height spec. Setting
 * either bound asks for a new layout.
 */
package com.calverex.smart.rooms.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class AdaptiveLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var maxHeight: Int? = null
        set(value) {
            field = value
            requestLayout()
        }

    var minHeight: Int? = null
        set(value) {
            field = value
            requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Max is checked after min, so if minHeight is 200 and maxHeight is 100, the first
        // re-measure yields 200 and the second cuts it to 100; maxHeight wins.
        minHeight?.let {
            if (measuredHeight < it)
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(it, MeasureSpec.EXACTLY))
        }
        maxHeight?.let {
            if (measuredHeight > it)
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(it, MeasureSpec.EXACTLY))
        }
    }
}
