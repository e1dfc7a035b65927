package com.tuya.smart.ipc.panelmore.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView

/**
 * Horizontal scroll view that only dispatches touch gestures whose down position falls on one of
 * its child views; other touch gestures are not handled.
 */
class AreaHorizontalScrollView(context: Context?, attrs: AttributeSet?) :
    HorizontalScrollView(context, attrs) {

    /*** to check if point is in view */
    fun isPointInView(targetView: View?, xAxis: Int, yAxis: Int): Boolean {
        if (targetView == null) return false
        val location = IntArray(2)
        // Screen coordinates are used so the test matches the raw event position, whatever the
        // scroll offset or parent position.
        targetView.getLocationOnScreen(location)
        val viewX = location[0]
        val viewY = location[1]

        // point is inside view bounds
        return xAxis >= viewX && xAxis <= viewX + targetView.measuredWidth && yAxis >= viewY && yAxis <= viewY + targetView.measuredHeight
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // rawX/rawY are screen coordinates, matching getLocationOnScreen in isPointInView.
        val xAxis = ev.rawX.toInt()
        val yAxis = ev.rawY.toInt()
        val childCount = childCount
        var withinAnyChild = false
        for (i in 0 until childCount) {
            if (isPointInView(getChildAt(i), xAxis, yAxis)) {
                withinAnyChild = true
            }
        }
        // Returning false for a touch outside every child lets the event go to views behind this
        // one.
        return if (withinAnyChild || ev.actionMasked != MotionEvent.ACTION_DOWN) {
            super.dispatchTouchEvent(ev)
        } else {
            false
        }
    }
}
