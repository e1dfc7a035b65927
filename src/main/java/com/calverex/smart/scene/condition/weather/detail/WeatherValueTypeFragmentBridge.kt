package com.calverex.smart.scene.condition.weather.detail

import android.view.MotionEvent
import android.view.View

/** How the weather detail screen lets its value fragment see a touch before the screen does. */
interface WeatherValueTypeFragmentBridge {

    /** True when the fragment took the touch ([focus] is the screen's focused view, if any). */
    fun interceptTouchEvent(ev: MotionEvent, focus: View?): Boolean
}
