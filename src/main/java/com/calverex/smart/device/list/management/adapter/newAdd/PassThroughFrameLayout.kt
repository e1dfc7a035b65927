/*
 * Swallows no touches. Returning false from dispatchTouchEvent without calling super means neither
 * this layout nor its children ever receive events, and the gesture is left for other views.
 */
package com.calverex.smart.device.list.management.adapter.newAdd

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class PassThroughFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return false
    }

    /**
     * Because super is never called, the intercept and touch overrides above are not reached
     * through normal dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }
}
