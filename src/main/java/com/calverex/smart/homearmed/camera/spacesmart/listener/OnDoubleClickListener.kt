package com.calverex.smart.homearmed.camera.spacesmart.listener

import android.os.SystemClock
import android.view.View

/**
 * A click listener that also tells a double tap: a second click within 300 ms of the first calls
 * [onDoubleClick]. Subclasses that override [onClick] call it first.
 */
abstract class OnDoubleClickListener : View.OnClickListener {

    private var lastClick = 0L

    abstract fun onDoubleClick(view: View)

    override fun onClick(v: View) {
        val now = SystemClock.uptimeMillis()
        if (lastClick != 0L && now - lastClick < 300L) {
            lastClick = 0L
            onDoubleClick(v)
        } else {
            lastClick = now
        }
    }
}
