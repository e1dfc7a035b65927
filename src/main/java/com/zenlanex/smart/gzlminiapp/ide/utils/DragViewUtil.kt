/*
 * Turns touches on the floating tools button into moves. The touch listener keeps the last raw
 * pointer position and whether the current gesture has become a drag. Until either axis passes 5
 * pixels, nothing moves. After that, every move shifts the button through layoutPopView, clamped
 * inside its parent.
 */
package com.zenlanex.smart.gzlminiapp.ide.utils

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.zenlanex.smart.gzlminiapp.ide.view.IDtoolsPopView

/**
 * Lets the user drag the developer tools' button: each move shifts it by the finger's travel,
 * kept inside its parent; a touch that barely moves stays a click.
 */
object DragViewUtil {

    @SuppressLint("ClickableViewAccessibility")
    @JvmStatic
    fun attachDrag(popView: IDtoolsPopView) {
        val view = popView.view
        // Raw screen coordinates are used so that the button's own moves don't shift the reference
        // point, as view-relative coordinates would.
        var lastX = 0f
        var lastY = 0f
        var moved = false
        view.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    lastX = event.rawX
                    lastY = event.rawY
                    moved = false
                    // Returning false lets the view's own handling see the down, so a touch that
                    // never drags can still end as a click.
                    false
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = (event.rawX - lastX).toInt()
                    val dy = (event.rawY - lastY).toInt()
                    // Once moved is set, small steps count too. Before that, a step of 3 is
                    // ignored and lastX is not updated, so the travel adds up until it passes 5.
                    if (moved || Math.abs(dx) > 5 || Math.abs(dy) > 5) {
                        moved = true
                        val parent = v.parent as? View
                        // With no parent view the bound is effectively unlimited. maxOf(0, …)
                        // keeps the range valid when the button is larger than its parent, pinning
                        // it at 0. For example, with a parent 1080 wide and a button 100 wide,
                        // left 1000 plus dx 50 clamps to 980.
                        val maxLeft = (parent?.width ?: Int.MAX_VALUE) - v.width
                        val maxTop = (parent?.height ?: Int.MAX_VALUE) - v.height
                        val left = (v.left + dx).coerceIn(0, maxOf(0, maxLeft))
                        val top = (v.top + dy).coerceIn(0, maxOf(0, maxTop))
                        popView.layoutPopView(left, top, left + v.width, top + v.height)
                        lastX = event.rawX
                        lastY = event.rawY
                    }
                    // Consuming the moves of a drag, and through the else branch its up, keeps the
                    // view from treating the drag as a click.
                    moved
                }
                else -> moved
            }
        }
    }
}
