package com.calverex.smart.device.list.management.adapter.newAdd

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue
import kotlin.math.sign

/**
 * Layout to wrap a scrollable component inside a ViewPager2. Provided as a solution to the problem
 * where pages of ViewPager2 have nested scrollable elements that scroll in the same direction as
 * ViewPager2. The scrollable element needs to be the immediate and only child of this host layout.
 */
class NestedScrollableHost(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    private var touchSlop = 0
    private var initialX = 0f
    private var initialY = 0f
    private fun canChildScroll(orientation: Int, delta: Float): Boolean {
        // A positive delta means the finger moved right or down, which scrolls content the other
        // way, hence the negation.
        val direction = -delta.sign.toInt()
        return when (orientation) {
            // 0 and 1 match ViewPager2's horizontal and vertical orientation values; any other
            // value throws.
            0 -> child?.canScrollHorizontally(direction) ?: false
            1 -> child?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * If the parent pager and child scroll on different axes, nothing is blocked. Otherwise the
     * child keeps the gesture while it can still scroll.
     */
    private fun handleInterceptTouch(ev: MotionEvent) {
        val parentViewPager: ViewPager2? = parentViewPager
        if (parentViewPager != null) {
            val orientation: Int = parentViewPager.orientation
            // Early return if child can't scroll in same direction as parent
            if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f)) {
                return
            }
            if (ev.action == MotionEvent.ACTION_DOWN) {
                initialX = ev.x
                initialY = ev.y
                // Claims the gesture at first touch, so the pager cannot take it before the
                // direction is known.
                parent.requestDisallowInterceptTouchEvent(true)
            } else if (ev.action == MotionEvent.ACTION_MOVE) {
                val dx: Float = ev.x - initialX
                val dy: Float = ev.y - initialY
                val isVpHorizontal: Boolean = orientation == ViewPager2.ORIENTATION_HORIZONTAL

                // Halve the movement along the pager's own axis before comparing with the touch slop
                val scaledDx: Float = dx.absoluteValue * if (isVpHorizontal) .5f else 1f
                val scaledDy: Float = dy.absoluteValue * if (isVpHorizontal) 1f else .5f
                if (scaledDx > touchSlop || scaledDy > touchSlop) {
                    // With a 10px slop on a horizontal pager, dx=30 scales to 15 and beats dy=12,
                    // so the gesture counts as parallel.
                    if (isVpHorizontal == (scaledDy > scaledDx)) {
                        // Gesture is perpendicular, allow all parents to intercept
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        // Gesture is parallel, query child if movement in that direction is possible
                        if (canChildScroll(orientation, if (isVpHorizontal) dx else dy)) {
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
    }

    private val child: View?
        get() = if (childCount > 0) getChildAt(0) else null

    /**
     * Walks up the parents to the nearest ViewPager2. Null when the host is not inside one.
     */
    private val parentViewPager: ViewPager2?
        get() {
            var v = parent
            while (v != null && v !is ViewPager2) {
                v = v.getParent()
            }
            return v as? ViewPager2
        }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        handleInterceptTouch(ev)
        // Only requests the parent's intercept state and leaves the event to normal FrameLayout
        // handling.
        return super.onInterceptTouchEvent(ev)
    }

}
