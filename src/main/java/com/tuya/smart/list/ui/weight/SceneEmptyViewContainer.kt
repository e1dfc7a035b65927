package com.tuya.smart.list.ui.weight

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import unnamed.EmptyViewPreDrawListener

class SceneEmptyViewContainer @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(
    context, attrs, defStyleAttr
) {

    init {
        // The pre-draw listener is added once, when the container is constructed.
        viewTreeObserver.addOnPreDrawListener(EmptyViewPreDrawListener(this))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only a match_parent height is supported
        if (layoutParams.height != LayoutParams.MATCH_PARENT) {
            // Only a match_parent height is accepted; any other height throws while measuring.
            throw IllegalArgumentException("");
        }
        // Measure the content freely first and fall back to the given spec when it is shorter
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                9999, MeasureSpec.AT_MOST
            )
        )
        // A content height below the given size is re-measured with the real spec so the container
        // still fills its parent; taller content keeps its natural height.
        if (measuredHeight < MeasureSpec.getSize(heightMeasureSpec)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

}
