/*
 * A FrameLayout that wraps one child inside a ViewPager2 decides per gesture whether the nearest
 * ancestor ViewPager2 may intercept touches. onInterceptTouchEvent hands every event to
 * interceptParentTouch. That method blocks parent interception on DOWN, then on MOVE, once past
 * touch slop, releases or keeps the block by gesture angle and whether the child can scroll that
 * way. The host itself never takes events.
 */
package com.calverex.smart.space.container.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.ORIENTATION_HORIZONTAL
import kotlin.math.absoluteValue
import kotlin.math.sign


class NestedScrollableHost
constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    // Read once in init from ViewConfiguration.
    private var touchSlop = 0
    private var downX = 0f
    private var downY = 0f

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    private fun canScrollInOrientation(orientation: Int, delta: Float): Boolean {
        // The sign is negated because a finger moving right (positive delta) asks whether content
        // can scroll back toward its start; a zero delta gives direction 0.
        val direction = -delta.sign.toInt()
        return when (orientation) {
            // 0 and 1 match ViewPager2's horizontal and vertical constants; with no child the
            // answer is false.
            0 -> getChild()?.canScrollHorizontally(direction) ?: false
            1 -> getChild()?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    private fun interceptParentTouch(e: MotionEvent) {
        // Without a ViewPager2 ancestor nothing is requested of parents.
        val parentViewPager = getParentViewPager() ?: return
        val orientation = parentViewPager.orientation

        // Early return if child can't scroll in same direction as parent
        if (!canScrollInOrientation(orientation, -1f) && !canScrollInOrientation(
                orientation,
                1f
            )
        ) {
            return
        }

        if (e.action == MotionEvent.ACTION_DOWN) {
            downX = e.x
            downY = e.y
            // Initially disallow parents from intercepting touch events
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (e.action == MotionEvent.ACTION_MOVE) {
            val dx = e.x - downX
            val dy = e.y - downY
            // The pager's own axis is halved, so e.g. a horizontal pager with dx 40, dy 25 gives
            // 20 versus 25 and counts as perpendicular.
            val scaledDx = dx.absoluteValue * if (orientation == ORIENTATION_HORIZONTAL) .5f else 1f
            val scaledDy = dy.absoluteValue * if (orientation == ORIENTATION_HORIZONTAL) 1f else .5f

            // Until slop is passed, the block set on DOWN stays in place.
            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                // Reads as (horizontal pager) == (vertical movement dominates), true for a mostly
                // vertical move in a horizontal pager or the reverse.
                if (orientation == ORIENTATION_HORIZONTAL == scaledDy > scaledDx) {
                    // Gesture is perpendicular, allow all parents to intercept
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    // Gesture is parallel, query child if movement in that direction is possible
                    if (canScrollInOrientation(orientation, if (orientation == ORIENTATION_HORIZONTAL) dx else dy)) {
                        // Child can scroll, disallow all parents to intercept
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        // Child cannot scroll, allow all parents to intercept
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
    }

    private fun getParentViewPager(): ViewPager2? {
        // Walks up the parents until a ViewPager2 or a non-View parent such as the view root.
        var v: View? = parent as? View
        while (v != null && v !is ViewPager2) {
            v = v.parent as? View
        }
        return v as? ViewPager2
    }

    private fun getChild(): View? {
        // Only the first child is checked for scrollability.
        return if (childCount > 0) getChildAt(0) else null
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        interceptParentTouch(e)
        // Returns the superclass result, so the host never takes events itself.
        return super.onInterceptTouchEvent(e)
    }
}
