package com.calverex.smart.family.roomwithtag

import android.view.MotionEvent

/** Takes the room tag screen's touch events first; true when it used the event. */
interface ViewDispatchTouchEvent {
    fun dispatchTouchEvent(ev: MotionEvent?): Boolean
}
