/*
 * Wraps a single scrollable child inside a ViewPager2 so that drags and flings along the pager's
 * axis go to the child while it can still scroll, and are released to ancestors when the child is
 * at its edge or the motion runs across the axis. Touch events reach the gesture detector through
 * onInterceptTouchEvent, and its callbacks set childHandling and isFling and toggle
 * requestDisallowInterceptTouchEvent on the parent. Once interception returns true, onTouchEvent
 * forwards events to a RecyclerView child in that child's coordinates, or swallows them while
 * isFling is set. Both flags are cleared at gesture start and end.
 */
package com.calverex.smart.ai.aiassistant.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.calverex.smart.android.common.utils.L

import kotlin.math.absoluteValue
import kotlin.math.sign

/**
 * Expects its scrolling content as child index 0. Only a RecyclerView child receives forwarded
 * touch events and flings, while any child view takes part in the scroll checks.
 */
class NestedScrollableHost(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private var touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * True while the child owns the current drag or fling along the pager axis. It keeps
     * interception on in handleInterceptTouchEvent and makes onDragMove re-request disallow.
     */
    private var childHandling: Boolean = false
    /**
     * True only after this host started a RecyclerView fling; onTouchEvent then consumes events
     * without forwarding them.
     */
    private var isFling: Boolean = false

    init {
        L.e("NestedScrollableHost", "touchSlop = $touchSlop")
    }

    /**
     * Recomputed on each access, so a child added after construction is picked up; null while the
     * host is empty.
     */
    private val child: View?
        get() = if (childCount > 0) getChildAt(0) else null

    private val childRecyclerView: RecyclerView?
        get() = child as? RecyclerView

    /**
     * Walks up the ancestor chain on each access and returns the nearest ViewPager2, or null when
     * there is none, which makes handleInterceptTouchEvent return false.
     */
    private val parentViewPager: ViewPager2?
        get() {
            var view: View? = parent as? View
            while (view != null && view !is ViewPager2) {
                view = view.parent as? View
            }
            return view as? ViewPager2
        }

    private val gestureDetector: DirectionalGestureDetector =
        object : DirectionalGestureDetector(context) {

            // Blocks ancestors from intercepting until a direction is chosen, and clears both
            // flags left over from the previous gesture.
            override fun onGestureStart() {
                parent.requestDisallowInterceptTouchEvent(true)
                childHandling = false
                isFling = false
            }

            // Halves the component along the pager axis before comparing, so motion counts as
            // along the pager only when it exceeds twice the cross component. With a horizontal
            // pager, dx = 30 and dy = 20 become 15 and 20, giving 1. A missing pager is weighted
            // like a vertical one.
            override fun onDetermineDirection(deltaX: Float, deltaY: Float): Int {
                val vpOrientation = parentViewPager?.orientation
                val isParentHorizontal = vpOrientation == ViewPager2.ORIENTATION_HORIZONTAL
                val absDeltaX = deltaX.absoluteValue
                val absDeltaY = deltaY.absoluteValue
                val w1 = if (isParentHorizontal) 0.5f else 1.0f
                val w2 = if (isParentHorizontal) 1.0f else 0.5f
                return this@NestedScrollableHost.computeDirection(absDeltaX * w1, absDeltaY * w2)
            }

            override fun onDragStarted(direction: Int, deltaX: Float, deltaY: Float) {
                val vpOrientation = parentViewPager?.orientation
                val isParentOrientHorizontal = vpOrientation == ViewPager2.ORIENTATION_HORIZONTAL
                val isMotionVertical = direction != 0
                L.i(
                    "NestedScrollableHost",
                    "onDirectionLocked(direction = $direction, vpOrientation = $vpOrientation, isMotionVertical: $isMotionVertical)"
                )
                // Equal flags mean the locked direction runs across the pager axis, for example a
                // vertical drag in a horizontal pager, so the drag is released to ancestors.
                if (isParentOrientHorizontal == isMotionVertical) {
                    childHandling = false
                    parent.requestDisallowInterceptTouchEvent(false)
                    L.i("NestedScrollableHost", "onDirectionLocked: Different direction, letting parent dispatch")
                } else {
                    // Takes the component along the pager axis; its sign selects which edge is
                    // tested, and a null orientation makes canScroll false.
                    val delta = if (isParentOrientHorizontal) deltaX else deltaY
                    val canScroll = vpOrientation != null && this@NestedScrollableHost.canScrollInOrientation(vpOrientation, delta)
                    if (canScroll) {
                        childHandling = true
                        parent.requestDisallowInterceptTouchEvent(true)
                        L.i("NestedScrollableHost", "onDirectionLocked: Same direction, child can scroll, handling myself")
                    } else {
                        childHandling = false
                        parent.requestDisallowInterceptTouchEvent(false)
                        L.i("NestedScrollableHost", "onDirectionLocked: Same direction, child at edge, letting parent handle")
                    }
                }
            }

            // Re-asserted on every move while the child owns the drag, so ancestors keep leaving
            // the gesture to this host.
            override fun onDragMove(deltaX: Float, deltaY: Float) {
                if (childHandling) {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }

            // Returns true only when the fling runs along the pager axis and the child can still
            // scroll that way. Both velocity components then go to the RecyclerView child, and
            // isFling stops onTouchEvent from forwarding further events. Every other case clears
            // both flags and lets ancestors intercept.
            override fun onDirectionalFling(direction: Int, velocityX: Float, velocityY: Float): Boolean {
                L.i("NestedScrollableHost", "onDirectionalFling(direction = $direction, velocityX=$velocityX, velocityY=$velocityY)")
                val vpOrientation = parentViewPager?.orientation
                val isParentHorizontal = vpOrientation == ViewPager2.ORIENTATION_HORIZONTAL
                val isMotionVertical = direction != 0
                return when {
                    isParentHorizontal == isMotionVertical -> {
                        childHandling = false
                        isFling = false
                        parent.requestDisallowInterceptTouchEvent(false)
                        false
                    }
                    vpOrientation != null -> {
                        // Example: a horizontal pager with velocityX = 800 tests
                        // canScrollHorizontally(-1), the start edge.
                        val targetVelocity = if (isParentHorizontal) velocityX else velocityY
                        val canScroll = this@NestedScrollableHost.canScrollInOrientation(vpOrientation, targetVelocity)
                        if (canScroll) {
                            childHandling = true
                            isFling = true
                            childRecyclerView?.fling(velocityX.toInt(), velocityY.toInt())
                            true
                        } else {
                            childHandling = false
                            isFling = false
                            parent.requestDisallowInterceptTouchEvent(false)
                            false
                        }
                    }
                    else -> {
                        childHandling = false
                        isFling = false
                        parent.requestDisallowInterceptTouchEvent(false)
                        false
                    }
                }
            }

            // Hands interception back to ancestors and resets both flags, so no state carries into
            // the next gesture.
            override fun onGestureEnd() {
                parent.requestDisallowInterceptTouchEvent(false)
                childHandling = false
                isFling = false
            }
        }

    /**
     * Returns 0 when the scaled horizontal part is larger, 1 when the vertical part is larger, and
     * -1 on a tie, including no movement at all.
     */
    private fun computeDirection(scaledDx: Float, scaledDy: Float): Int {
        return when {
            scaledDx > scaledDy -> 0 // DIRECTION_HORIZONTAL
            scaledDy > scaledDx -> 1 // DIRECTION_VERTICAL
            else -> -1 // DIRECTION_UNDETERMINED
        }
    }

    /**
     * Negates the sign of delta so a finger movement maps to the direction the content would
     * scroll. delta = -12 gives direction 1, which checks whether the child can scroll toward its
     * end. A missing child gives false, and orientations other than the two ViewPager2 constants
     * throw IllegalArgumentException.
     */
    fun canScrollInOrientation(orientation: Int, delta: Float): Boolean {
        val direction = -delta.sign.toInt()
        return when (orientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> child?.canScrollHorizontally(direction) ?: false
            ViewPager2.ORIENTATION_VERTICAL -> child?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Logs a warning when attached without a child, since every scroll check then reports false.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (child == null) {
            L.w("NestedScrollableHost", "onAttachedToWindow: No child view found for $this")
        }
    }

    /**
     * Skips the detector entirely when there is no pager or the child cannot scroll either way
     * along the pager axis. Otherwise each event is fed to the detector, and the method returns
     * true when the detector reports it or the child owns the drag.
     */
    private fun handleInterceptTouchEvent(ev: MotionEvent): Boolean {
        val vp = parentViewPager
        when {
            vp == null -> {
                return false
            }
            // Probes both directions with -1f and 1f, so a child that can scroll either way still
            // enables handling.
            !canScrollInOrientation(vp.orientation, -1f)
                    && !canScrollInOrientation(vp.orientation, 1f) -> {
                L.w("NestedScrollableHost", "handleInterceptTouchEvent: Child cannot scroll in direction of ViewPager2, not intercepting")
                return false
            }
            else -> {
                val r = gestureDetector.handleTouchEvent(ev)
                return r || childHandling
            }
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        val r = handleInterceptTouchEvent(e)
        return r
    }

    /**
     * After interception, events arrive here rather than at the child. They are therefore shifted
     * by the RecyclerView's left and top into its coordinates and dispatched to it directly. While
     * isFling is set they are consumed unforwarded, and without a RecyclerView child FrameLayout
     * handles them.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val r = childRecyclerView?.let { rv ->
            when {
                isFling -> true
                else -> {
                    val x = -rv.left.toFloat()
                    val y = -rv.top.toFloat()
                    ev.offsetLocation(x, y)
                    rv.dispatchTouchEvent(ev)
                }
            }
        } ?: super.onTouchEvent(ev)
        return r
    }

    companion object
}
