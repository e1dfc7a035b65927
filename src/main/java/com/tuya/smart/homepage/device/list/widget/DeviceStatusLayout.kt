/*
 * Lays out a row of children where the first and last share whatever width the middle children
 * leave, and each middle child keeps its own measured width. onMeasure measures every visible
 * child and sums the middle widths. It then calls remeasureChild for the first and last child,
 * which asks computeChildWidth how much of the remainder each may take. onLayout places visible
 * children left to right from zero, each centred vertically.
 */
package com.tuya.smart.homepage.device.list.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

class DeviceStatusLayout : ViewGroup {

    /**
     * Splits the remaining width between the two end children. A child narrower than half keeps
     * its width. Otherwise it takes what the other leaves if that one is narrower than half, or
     * else exactly half. With availableWidth 300: a child of 100 gets 100, a child of 200 beside
     * one of 80 gets 220, and two children of 200 get 150 each.
     */
    fun computeChildWidth(availableWidth: Int, child: View, otherChild: View): Int {
        // 当另一个child隐藏(GONE)时,则该child占满可用宽度
        if (child.visibility == View.GONE) {
            return 0
        }
        if (otherChild.visibility == View.GONE) {
            return availableWidth
        }

        val width: Int
        if (child.measuredWidth * 2 < availableWidth) {
            width = child.measuredWidth
        } else if (otherChild.measuredWidth * 2 < availableWidth) {
            width = availableWidth - otherChild.measuredWidth
        } else {
            width = availableWidth / 2
        }

        return width
    }

    /**
     * Forces the child to the computed width at its current height, and skips the measure pass
     * when the width already matches.
     */
    fun remeasureChild(availableWidth: Int, child: View, otherChild: View) {
        val width = computeChildWidth(availableWidth, child, otherChild)
        if (child.measuredWidth != width) {
            child.measure(
                View.MeasureSpec.makeMeasureSpec(width,
                    View.MeasureSpec.EXACTLY
                ), View.MeasureSpec.makeMeasureSpec(child.measuredHeight, View.MeasureSpec.EXACTLY)
            )
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val count = childCount
        if (count > 0) {
            var lowerX = 0
            for (i in 0 until count) {
                val child = getChildAt(i)
                if (child.visibility == View.GONE) {
                    continue
                }

                // A 40-pixel-tall row and a 20-pixel child give a top of 10.
                val lowerY = (b - t - child.measuredHeight) / 2

                child.layout(
                    lowerX
                    , lowerY
                    , lowerX + child.measuredWidth
                    , lowerY + child.measuredHeight
                )
                lowerX += child.measuredWidth
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val desiredWidth = View.MeasureSpec.getSize(widthMeasureSpec)

        var maxHeight = 0
        var totalImageWidth = 0
        val count = childCount
        if (count > 0) {
            for (i in 0 until count) {
                val child = getChildAt(i)

                if (child.visibility == View.GONE) {
                    continue
                }

                // Positive layout sizes are measured exactly; wrap and match values fall back to
                // an upper bound.
                child.measure(
                    if (child.layoutParams.width > 0) {
                        View.MeasureSpec.makeMeasureSpec(child.layoutParams.width.toInt(), View.MeasureSpec.EXACTLY)
                    } else {
                        View.MeasureSpec.makeMeasureSpec(desiredWidth, View.MeasureSpec.AT_MOST)
                    },
                    if (child.layoutParams.height > 0) {
                        View.MeasureSpec.makeMeasureSpec(child.layoutParams.height.toInt(), View.MeasureSpec.EXACTLY)
                    } else {
                        View.MeasureSpec.makeMeasureSpec(999, View.MeasureSpec.AT_MOST)
                    }
                )

                maxHeight = Math.max(maxHeight, child.measuredHeight)

                // 只统计首尾之间的child宽度
                if (i > 0 && i < childCount - 1) {
                    totalImageWidth += child.measuredWidth
                }
            }
        }

        // With a single child there is no pair to share width, so its first measurement stands.
        if (childCount > 1) {
            val first = getChildAt(0)
            val sec = getChildAt(childCount - 1)
            // Middle children that are GONE were skipped above, so they take nothing from the
            // shared width.
            val availableWidth = desiredWidth - 0 - totalImageWidth - 0
            remeasureChild(availableWidth, first, sec)
            remeasureChild(availableWidth, sec, first)
        }

        val heightModeSpec = View.MeasureSpec.getMode(heightMeasureSpec)
        // An exact height spec is kept; otherwise the row is as tall as its tallest visible child.
        when (heightModeSpec) {
            View.MeasureSpec.EXACTLY -> setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
            else -> setMeasuredDimension(
                widthMeasureSpec,
                View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.EXACTLY)
            )
        }

    }

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
