/*
 * Lets outside code make this layout intercept touches that its children would otherwise receive.
 */
package com.calverex.smart.ai.aiassistant.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

class MyConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    var mOnInterceptTouchEventListener: OnInterceptTouchEventListener? = null

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {

        // The listener is consulted only when the default check returns false; a null listener
        // adds no extra interception.
        return super.onInterceptTouchEvent(ev) || (mOnInterceptTouchEventListener?.onInterceptTouchEvent(ev) == true)
    }
}
