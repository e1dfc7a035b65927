/*
 * Lets a LinearLayout's measured height be held between optional minHeight and maxHeight values.
 * onMeasure first measures normally. When the result falls outside a bound that is set, it
 * measures again with an exact height spec. Setting either bound requests a new layout, so the new
 * limits apply at once.
 */
package com.calverex.smart.light.scene.ui.dpc.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class LightAdaptiveLinearLayout : LinearLayout {
    // Optional bounds for the measured height; null leaves that side unbounded.
    var minHeight: Int? = null
        set(value) {
            field = value
            requestLayout()
        }
    var maxHeight: Int? = null
        set(value) {
            field = value
            requestLayout()
        }

    constructor(context: Context) : super(context)

    constructor(context: Context, attr: AttributeSet?) : super(context, attr)

    constructor(context: Context, attr: AttributeSet?, defAttr: Int) : super(
        context,
        attr,
        defAttr
    )

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        minHeight?.let {
            if (measuredHeight < it) {
                super.onMeasure(
                    widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(it, MeasureSpec.EXACTLY)
                )
            }
        }
        // The maximum is checked after the minimum, so when minHeight is larger, maxHeight wins.
        // With min 300, max 200 and content of 100, the first check forces 300 and the second then
        // forces 200.
        maxHeight?.let {
            if (measuredHeight > it) {
                super.onMeasure(
                    widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(it, MeasureSpec.EXACTLY)
                )
            }
        }
    }
}
