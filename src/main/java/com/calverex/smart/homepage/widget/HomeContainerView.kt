/*
 * Places children in two groups, where children whose LayoutParams3 report sticky are stacked
 * top-down from the top padding and every other child is placed below that stack or pinned to the
 * bottom or right by gravity. onMeasure sorts the children into the two lists and measures them,
 * and onLayout reads those lists, so layout relies on a prior measure pass over the same children.
 * Non-sticky children all start at the same offset below the stack, so they overlap rather than
 * stack. The generate methods convert all params to LayoutParams3, and checkLayoutParams accepts
 * nothing else.
 */
package com.calverex.smart.homepage.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.calverex.smart.homepage.R

class HomeContainerView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr) {

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Filled on every measure pass and read back during layout.
     */
    private val stickyViews by lazy { arrayListOf<View>() }
    private val views by lazy { arrayListOf<View>() }

    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean {
        return p is LayoutParams3
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Running top offset, which ends as the bottom edge of the sticky stack including its
        // margins.
        var height = paddingTop
        stickyViews.forEach { childView ->
            if (childView.visibility != GONE) {
                val mlp = childView.layoutParams as? MarginLayoutParams
                val childTop = height + (mlp?.topMargin ?: 0)
                val childLeft = paddingLeft + (mlp?.leftMargin ?: 0)
                val childRight = childLeft + childView.measuredWidth
                val childBottom = childTop + childView.measuredHeight
                childView.layout(childLeft, childTop, childRight, childBottom)
                // The next sticky child starts below this child's bottom margin, matching how
                // onMeasure sums the heights.
                height = childTop + childView.measuredHeight + (mlp?.bottomMargin ?: 0)
            }
        }
        views.forEach { childView ->
            if (childView.visibility != GONE) {

                val lp = childView.layoutParams as LayoutParams
                var gravity = lp.gravity;
                // -1 is FrameLayout's unspecified gravity, treated here as top-start.
                if (gravity == -1) {
                    gravity = Gravity.TOP or Gravity.START
                }


                val layoutDirection = layoutDirection
                val absoluteGravity = Gravity.getAbsoluteGravity(gravity, layoutDirection)
                val verticalGravity = gravity and Gravity.VERTICAL_GRAVITY_MASK
                // Only an absolute RIGHT value pins to the right edge; for example, a width of
                // 1080, a rightMargin of 16 and a child width of 200 give a left of 864. Any other
                // horizontal value, center included, starts at the left padding plus the margin.
                val childLeft: Int = when (absoluteGravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
                    Gravity.RIGHT -> (right - left) - paddingRight - lp.rightMargin - childView.measuredWidth
                    else -> paddingLeft + lp.leftMargin
                }

                // BOTTOM pins to the bottom edge; any other value starts just below the sticky
                // stack.
                val childTop: Int = when (verticalGravity) {
                    Gravity.BOTTOM -> (bottom - top) - paddingBottom - lp.bottomMargin - childView.measuredHeight
                    else -> height + lp.topMargin
                }

                childView.layout(
                    childLeft,
                    childTop,
                    childLeft + childView.measuredWidth,
                    childTop + childView.measuredHeight
                )
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The view always takes the spec sizes, whatever the spec mode.
        val height = MeasureSpec.getSize(heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Cleared so that the lists reflect the current children on each pass.
        stickyViews.clear()
        views.clear()
        var measureHeight = 0
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            val lp = child.layoutParams as LayoutParams3
            if (lp.isSticky()) {
                stickyViews.add(child)
            } else {
                views.add(child)
            }
        }
        stickyViews.forEach {
            if (it.visibility != GONE) {
                // Passing measureHeight as height used gives each sticky child only the height
                // left below the earlier ones.
                measureChildWithMargins(
                    it,
                    widthMeasureSpec,
                    0,
                    heightMeasureSpec,
                    measureHeight
                )
                // Margins are added here, as in onLayout, so space given to later children
                // matches what layout uses.
                val mlp = it.layoutParams as MarginLayoutParams
                measureHeight += mlp.topMargin + it.measuredHeight + mlp.bottomMargin
            }
        }
        views.forEach {
            if (it.visibility != GONE) {
                // Every non-sticky child is measured against the same used height, that of the
                // whole sticky stack.
                measureChildWithMargins(
                    it,
                    widthMeasureSpec,
                    0,
                    heightMeasureSpec,
                    measureHeight
                )
            }
        }
        setMeasuredDimension(
            width,
            height
        )
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        // Children added without params fill the view in both directions.
        return LayoutParams3(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return LayoutParams3(context, attrs)
    }

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): ViewGroup.LayoutParams {
        return LayoutParams3(lp)
    }
}

/**
 * Single-entry attribute array holding the sticky attribute.
 */
val styleableAttrs = intArrayOf(R.attr.sticky)
