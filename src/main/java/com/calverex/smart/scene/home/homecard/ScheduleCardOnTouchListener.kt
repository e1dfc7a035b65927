/*
 * Turns touches on a view into controller calls. onTouch feeds each event to a lazily built
 * GestureDetector, which forwards confirmed single taps to controller.onClick and long presses to
 * controller.onLongClick.
 */
package com.calverex.smart.scene.home.homecard

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.adv.api.base.BaseViewController

internal class ScheduleCardOnTouchListener(
    val view: View,
    controller: BaseViewController
) : View.OnTouchListener {
    private val gestureDetector: GestureDetector by lazy {
        GestureDetector(
        view.context,
        object : GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(e: MotionEvent) {
                L.i("homeScheduleCard", "ScheduleCardOnTouchListener onLongPress{" + view.javaClass.name + "}. action: " + e.action)
                super.onLongPress(e)
                controller.onLongClick(view)
            }

            // This runs only after the double-tap timeout passes with no second tap, so onClick
            // arrives slightly after release.
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                L.i("homeScheduleCard", "ScheduleCardOnTouchListener onSingleTapConfirmed{" + view.javaClass.name + "}. action: " + e.action)
                controller.onClick(view)
                return true
            }
        })
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        L.i("homeScheduleCard", "ScheduleCardOnTouchListener onTouch{" + v.javaClass.name + "}. action: " + event.action)
        gestureDetector.onTouchEvent(event)
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false
    }
}
