/*
 * Container for add-on UI that lets one TouchReceiver observe every touch before dispatch. When a
 * receiver is set, it takes over both interception and handling; without one the view behaves like
 * a plain FrameLayout.
 */
package com.calverex.smart.panel.common.api.addon

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * 拆分面板底部区域 UI 为可组装的插件
 *
 **/
class AddOnRootView(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {

    private fun setup() {

    }

    init {
        setup()
    }

    private var touchReceiver: TouchReceiver? = null

    fun setTouchReceiver(touchReceiver: TouchReceiver?) {
        this.touchReceiver = touchReceiver
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Runs before children see the event, so the receiver also observes events that a child
        // later consumes.
        touchReceiver?.onPreDispatchTouch(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // A receiver's answer replaces the FrameLayout default; returning true sends the rest of
        // the gesture to this view's onTouchEvent and a cancel to the child.
        return touchReceiver?.onInterceptTouch(ev) ?: super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Reached only when no child consumed the event or this view intercepted it.
        return touchReceiver?.onTouch(event) ?: super.onTouchEvent(event)
    }

    interface TouchReceiver {
        /**
         * 事件传递的第一个方法
         *
         * 指定此方法，以在 Touch 事件正式被派发之前获取到事件
         */
        fun onPreDispatchTouch(evt: MotionEvent)

        /**
         * 决定是否拦截触摸事件
         */
        fun onInterceptTouch(evt: MotionEvent): Boolean

        fun onTouch(evt: MotionEvent): Boolean
    }
}
