package com.calverex.smart.homepage.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * A child's layout params in [HomeContainerView]: a sticky child (the `sticky` attribute of
 * [styleableAttrs]) is measured and laid out first and keeps its place at the top.
 */
class LayoutParams3 : FrameLayout.LayoutParams {
    private var sticky = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val a = context.obtainStyledAttributes(attrs, styleableAttrs)
        sticky = a.getBoolean(0, false)
        a.recycle()
    }

    constructor(width: Int, height: Int) : super(width, height)

    constructor(source: ViewGroup.LayoutParams) : super(source)

    fun isSticky(): Boolean = sticky
}
