/*
 * Outer vertical scroll container that, when a RecyclerView child scrolls, moves itself first and
 * lets the list scroll only once this view has reached its top or bottom edge. Pre-scroll events
 * from a RecyclerView go to dispatchRecyclerPreScroll, which scrolls this view and writes the
 * distance it actually moved into consumed[1]; the RecyclerView then scrolls whatever is left.
 * Pre-scroll from any other child, and every other nested-scroll callback, keeps the
 * NestedScrollView behaviour, with the typed callbacks logging their arguments through L first.
 */
package com.calverex.smart.scene.construct.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L

/**
 * 自定义 NestedScrollView
 *
 * 在把 RecyclerView 的滚动事件交给其消费前，先确保外层 NestedScrollView 滚动到边界（两端）才让 RecyclerView 消费。
 */
class CustomNestedScrollView : NestedScrollView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * The overloads without a type argument add nothing and only forward to the superclass.
     */
    override fun onStartNestedScroll(child: View, target: View, axes: Int): Boolean {
        return super.onStartNestedScroll(child, target, axes)
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int) {
        super.onNestedScrollAccepted(child, target, axes)
    }

    override fun onStopNestedScroll(target: View) {
        super.onStopNestedScroll(target)
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int
    ) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed)
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        super.onNestedPreScroll(target, dx, dy, consumed)
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
        L.i(
            TAG,
            "onNestedScroll, target: ${target.javaClass.name}, dxConsumed: $dxConsumed, dyConsumed: $dyConsumed, dxUnconsumed: $dxUnconsumed, dyUnconsumed: $dyUnconsumed, type: $type"
        )
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)
    }

    /**
     * Runs after the child has scrolled. The superclass scrolls this view by dyUnconsumed, for
     * example when the list hits its end during a gesture, adds what it moved to consumed[1] and
     * hands any rest to its own parent.
     */
    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        L.w(
            TAG,
            "onNestedScroll, target: ${target.javaClass.name}, dxConsumed: $dxConsumed, dyConsumed: $dyConsumed," +
                    " dxUnconsumed: $dxUnconsumed, dyUnconsumed: $dyUnconsumed, type: $type, consumed: $consumed"
        )
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed)
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        L.i(
            TAG,
            "onNestedPreScroll, target: ${target.javaClass.name}, dx=$dx, dy=$dy, consumed=$consumed, type=$type"
        )
        when (target) {
            is RecyclerView -> {
                dispatchRecyclerPreScroll(target, dx, dy, consumed, type)
            }

            else -> {
                super.onNestedPreScroll(target, dx, dy, consumed, type)
            }
        }
    }

    /**
     * 处理 RecyclerView 的 NestedPreScroll 事件
     */
    private fun dispatchRecyclerPreScroll(target: RecyclerView, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // canScrollVertically(-1) returning false means this view cannot move up any more, so it
        // is at its top; 1 tests the bottom the same way.
        val isAtTop = !canScrollVertically(-1)
        val isAtBottom = !canScrollVertically(1)
        when {
            // A positive dy is taken here while room remains below. In both scrolling branches the
            // event is not offered to this view's own nested-scrolling parent; only the else
            // branch does that through super.
            dy > 0 && !isAtBottom -> {
                // 过滤 RecyclerView 的 dy 滚动事件，确保其至多只能消耗父容器允许的最大滚动距离
                val oldScrollY = scrollY
                // The step is capped at maxScrollAmount, and scrollBy stops at the scroll range,
                // so consumed is measured from scrollY rather than taken from dy. Example: scrollY
                // 480 with a range of 500 and dy 50 ends at 500, consumed[1] = 20, and the
                // RecyclerView scrolls the other 30.
                scrollBy(0, dy.coerceAtMost(maxScrollAmount))
                consumed[1] = scrollY - oldScrollY
            }

            // This mirrors the downward case: dy is negative, the cap is -maxScrollAmount, and
            // consumed[1] comes out negative or zero.
            dy < 0 && !isAtTop -> {
                val oldScrollY = scrollY
                scrollBy(0, dy.coerceAtLeast(-maxScrollAmount))
                consumed[1] = scrollY - oldScrollY
            }

            else -> {
                // 如果父容器不能再滚动了，就让 RecyclerView 处理
                super.onNestedPreScroll(target, dx, dy, consumed, type)
            }
        }
    }

    /**
     * Logs the call, then lets NestedScrollView decide, which accepts vertical scrolls only.
     */
    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        L.i(
            TAG,
            "onStartNestedScroll, child: ${child.javaClass.name}, target: ${target.javaClass.name}, axes: $axes, type: $type"
        )
        return super.onStartNestedScroll(child, target, axes, type)
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        L.i(
            TAG,
            "onNestedScrollAccepted, child: ${child.javaClass.name}, target: ${target.javaClass.name}, axes: $axes, type: $type"
        )
        super.onNestedScrollAccepted(child, target, axes, type)
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        L.i(TAG, "onStopNestedScroll, target: ${target.javaClass.name}, type: $type")
        super.onStopNestedScroll(target, type)
    }

    companion object {
        private const val TAG = "CustomNestedScrollView"
    }
}
