package com.calverex.smart.camera.floatwindow.view

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/**
 * A touch listener that tells a single tap from a double tap (the float window: back to the app, or the panel).
 */
abstract class OnDoubleTapListener(context: Context) : View.OnTouchListener {

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            onSingleTap()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            this@OnDoubleTapListener.onDoubleTap()
            return true
        }
    })

    abstract fun onSingleTap()

    abstract fun onDoubleTap()

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return detector.onTouchEvent(event)
    }
}
