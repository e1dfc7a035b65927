/*
 * Arranges child views in one left-to-right row with a theme-derived gap between neighbours.
 * onMeasure asks two helpers for the row's width and height, and each helper measures every child.
 * Unless the parent gives an exact size, the width is the summed child widths plus the gaps and
 * the height is the tallest child. onLayout then places the children in order from x = 0,
 * advancing by each measured width plus the gap.
 */
package com.calverex.smart.ai.aiassistant.ui.skill.card.commoncard.card

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.annotation.Keep
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.type.DimenType

class HorizontalViewGroup @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet?,
    defStyleAttr: Int = 0
    ) : ViewGroup(context, attrs, defStyleAttr) {
    // 子视图之间的水平间距
    private var spacing = 0
    /**
     * Reads the P1 theme dimension and converts it from dp to pixels, so the gap scales with
     * screen density.
     */
    init {
        spacing = ThingThemeUtil.dp2px(context, ThingTheme.getDimen(DimenType.P1))
    }

    @Keep
    constructor(context: Context?) : this(context, null)

    private fun measureHeight(widthMeasureSpec: Int, heightMeasureSpec: Int): Int {
        val originalHeight = MeasureSpec.getSize(heightMeasureSpec)
        val mode = MeasureSpec.getMode(heightMeasureSpec)
        var height = 0
        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            // Each child is measured again here after measureWidth did so, and onLayout reads the
            // measured widths left by this final pass.
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            height = maxOf(height, child.measuredHeight)
        }
        // 取最大值
        var maxBottom = 0
        if (count > 0) {
            maxBottom = height
        }
        // Without an exact size the height is the tallest child height, so no child is cut off.
        // Example: children 40 and 60 px tall give 60.
        return if (mode != MeasureSpec.EXACTLY) {
            maxBottom
        } else {
            originalHeight
        }
    }

    /**
     * Adds spacing before every child except the first, so n children get n-1 gaps; widths 50, 60
     * and 70 with spacing 8 give 50+8+60+8+70 = 196. Under AT_MOST or UNSPECIFIED the sum is
     * returned as is, even if it exceeds the spec's size; only EXACTLY returns the given width.
     */
    private fun measureWidth(widthMeasureSpec: Int, heightMeasureSpec: Int): Int {
        val originalWidth = MeasureSpec.getSize(widthMeasureSpec)
        val mode = MeasureSpec.getMode(widthMeasureSpec)
        var width = 0
        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            width += child.measuredWidth
            if (0 < i) {
                width += spacing
            }
        }
        return if (mode != MeasureSpec.EXACTLY) {
            width
        } else { // EXACTLY
            originalWidth
        }
    }

    /**
     * Children inflated from XML receive MarginLayoutParams built from their attributes.
     */
    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    /**
     * Each child starts at top 0 and spans the group's full height rather than its own measured
     * height. Widths 50 and 60 with spacing 8 put the first child at 0–50 and the second at
     * 58–118.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val height = height
        var lastRight = 0
        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            val childWidth = child.measuredWidth
            child.layout(lastRight, 0, lastRight + childWidth, height)
            lastRight += childWidth + spacing
        }
    }

    /**
     * The width helper runs first and the height helper second, both with the same specs.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            measureWidth(widthMeasureSpec, heightMeasureSpec),
            measureHeight(widthMeasureSpec, heightMeasureSpec)
        )
    }
}
