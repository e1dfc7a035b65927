/*
 * Receives a possibly null MotionEvent and returns a Boolean decision for it.
 */
package com.calverex.smart.ai.aiassistant.ui

import android.view.MotionEvent

interface OnInterceptTouchEventListener {
    fun onInterceptTouchEvent(ev: MotionEvent?): Boolean
}
