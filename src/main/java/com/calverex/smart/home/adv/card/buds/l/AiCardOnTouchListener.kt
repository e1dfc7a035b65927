/*
 * Sends every touch on a card view through a GestureDetector, so a confirmed single tap calls the
 * click callback and a long press calls the long-click callback. onTouch always returns false, so
 * the view's own touch handling still runs alongside detection. pagerCount appears only in the log
 * output.
 */
package com.calverex.smart.home.adv.card.buds.l

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import com.calverex.smart.android.common.utils.L

class AiCardOnTouchListener(
    private val tag: String,
    private val view: View,
    private val pagerCount: Int,
    private val normalClickListener: (View) -> Unit,
    private val normalLongClickListener: (View) -> Boolean
) : View.OnTouchListener {

    /**
     * Lazy because gestureListener is declared below it and would still be null if the detector
     * were built during construction.
     */
    private val gestureDetector: GestureDetector by lazy {
        GestureDetector(view.context, gestureListener)
    }

    /**
     * 单击 长按检测
     */
    private val gestureListener: GestureDetector.SimpleOnGestureListener =
        object : GestureDetector.SimpleOnGestureListener() {

            // The detector calls this only after ruling out a double tap, so a single click
            // arrives with a short delay.
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                L.i(
                    tag,
                    "AiCardOnTouchListener onSingleTapConfirmed{${view.javaClass.name}}. pagerCount:$pagerCount"
                )
                normalClickListener.invoke(view)
                return true
            }

            override fun onLongPress(e: MotionEvent) {
                L.i(
                    tag,
                    "AiCardOnTouchListener onLongPress{${view.javaClass.name}}. pagerCount:$pagerCount"
                )
                super.onLongPress(e)
                // The Boolean returned by the long-click callback is dropped, because onLongPress
                // returns nothing.
                normalLongClickListener.invoke(view)

            }
        }

    /**
     * 触摸事件交给手势检测
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        L.i(tag, "AiCardOnTouchListener onTouchEvent{${view.javaClass.name}}. pagerCount:$pagerCount")
        gestureDetector.onTouchEvent(event)
        return false
    }

}
