/*
 * A FrameLayout wrapper that decides, gesture by gesture, whether its first child or the nearest
 * ancestor ViewPager2 scrolls. Each intercept pass looks up the pager. If the child can scroll
 * along the pager's axis, it blocks ancestor interception on ACTION_DOWN. On ACTION_MOVE it keeps
 * or lifts that block based on the dominant direction and whether the child can still scroll that
 * way. lastTouchX and lastTouchY carry the down position into later move events, and the intercept
 * result itself is left to FrameLayout.
 */
package com.calverex.smart.mix.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

import androidx.viewpager2.widget.ViewPager2

import kotlin.math.abs
import kotlin.math.sign

class NestedScrollableHost constructor(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private var touchSlop = 0
    private var lastTouchX = 0f
    private var lastTouchY = 0f

    init {
        // Minimum travel in pixels before a move counts as a drag.
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * Climbs the parent chain until a ViewPager2 is found, or returns null once a non-View parent
     * or the root is reached.
     */
    private fun getParentViewPager(): ViewPager2? {
        var v: View? = parent as? View
        while (v != null && v !is ViewPager2) {
            val parent = v.parent
            v = if (parent is View) parent else null
        }
        return v as? ViewPager2
    }

    private fun getChild(): View? =
        if (childCount > 0) getChildAt(0) else null

    private fun canChildScroll(orientation: Int, delta: Float): Boolean {
        // Converts finger movement into a scroll direction. For example, dx = +20 (finger moving
        // right) gives direction -1, which asks whether the content can still scroll back toward
        // its start.
        val direction = -sign(delta).toInt()
        return when (orientation) {
            // 0 and 1 match ViewPager2's horizontal and vertical orientation constants.
            0 -> getChild()?.canScrollHorizontally(direction) ?: false
            1 -> getChild()?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        handleParentIntercept(ev)
        return super.onInterceptTouchEvent(ev)
    }

    private fun handleParentIntercept(ev: MotionEvent) {
        val viewPager = getParentViewPager() ?: return
        val orientation = viewPager.orientation

        // Early return if child can't scroll in same direction as parent
        if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f)) {
            return
        }

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = ev.x
                lastTouchY = ev.y
                // Claims the gesture for the child before any movement is classified, so the pager
                // cannot start paging on the first moves.
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                // Calculate deltas
                val dx = ev.x - lastTouchX
                val dy = ev.y - lastTouchY

                // The delta along the pager's axis is halved below. For a horizontal pager with dx
                // = 30 and dy = 20, scaledDx = 15 and scaledDy = 20, so the vertical direction
                // wins.
                val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL
                // Determine scroll direction and apply weight
                val (scaledDx, scaledDy) = Pair(
                    abs(dx) * (if (isVpHorizontal) .5f else 1f),
                    abs(dy) * (if (isVpHorizontal) 1f else .5f)
                )

                // Check if movement exceeds touch slop
                if (scaledDx > touchSlop || scaledDy > touchSlop) {
                    // True when the dominant direction is across the pager's axis. The parents are
                    // then allowed to intercept, since the child's matching-axis scrolling does
                    // not apply.
                    if (isVpHorizontal == (scaledDy > scaledDx)) {
                        // Gesture is perpendicular, allow all parents to intercept
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        // Gesture is parallel, check if child can scroll
                        if (canChildScroll(orientation, if (isVpHorizontal) dx else dy)) {
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            // The child is at its edge in this direction, so the pager may take
                            // over and change page.
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
        }
    }
}
