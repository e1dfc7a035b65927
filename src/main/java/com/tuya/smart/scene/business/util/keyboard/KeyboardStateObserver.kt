/*
 * Reports soft-keyboard show and hide to one listener by re-checking, after each global layout
 * pass, how much of the window the activity's first content child can still see. Each getInstance
 * call builds a new observer and adds another layout listener. isKeyboardVisible is a separate
 * one-shot check based on the decor view.
 */
package com.tuya.smart.scene.business.util.keyboard

import android.annotation.TargetApi
import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout

import com.calverex.smart.base.utils.ThingBarUtils

class KeyboardStateObserver private constructor(activity: Activity) {

    interface OnKeyboardVisibilityListener {
        fun onKeyboardShow()
        fun onKeyboardHide()
    }

    /**
     * Requires android.R.id.content to be a FrameLayout with at least one child; otherwise
     * construction throws.
     */
    private val contentView: View = (activity.findViewById<View>(android.R.id.content) as FrameLayout).getChildAt(0)
    /**
     * Starts at 0, so the first layout pass with any visible height already fires a callback.
     */
    private var previousVisibleHeight = 0
    private var visibilityListener: OnKeyboardVisibilityListener? = null

    init {
        contentView.viewTreeObserver.addOnGlobalLayoutListener {
            checkKeyboardState()
        }
    }

    companion object {
        private val TAG = KeyboardStateObserver::class.java.simpleName

        fun getInstance(activity: Activity): KeyboardStateObserver {
            return KeyboardStateObserver(activity)
        }

        fun isKeyboardVisible(activity: Activity): Boolean {
            val decorHeight = activity.window.decorView.height
            val visibleBounds = Rect()
            activity.window.decorView.getWindowVisibleDisplayFrame(visibleBounds)
            // A present navigation bar also covers the bottom of the window
            return if (ThingBarUtils.hasNavigationBar(activity)) {
                // Example: decor height 1920 gives a threshold of 1280; a visible bottom of 1000
                // plus a 130 pixel bar is 1130, so the keyboard counts as visible.
                decorHeight * 2 / 3 > visibleBounds.bottom + getNavigationBarHeight(activity)
            } else {
                decorHeight * 2 / 3 > visibleBounds.bottom
            }
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        private fun getNavigationBarHeight(activity: Activity) : Int {
            val windowSize1 = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(windowSize1)
            val windowSize2 = DisplayMetrics()
            activity.windowManager
                .defaultDisplay.getRealMetrics(windowSize2)
            // Real metrics include system decorations, so the height difference is taken as the
            // navigation bar; otherwise it is 0.
            return if (windowSize1.heightPixels < windowSize2.heightPixels) {
                windowSize2.heightPixels - windowSize1.heightPixels
            } else {
                0
            }
        }
    }

    private fun getVisibleHeight(): Int {
        val r = Rect()
        contentView.getWindowVisibleDisplayFrame(r)
        return r.bottom - r.top
    }

    private fun checkKeyboardState() {
        val currentVisibleHeight = getVisibleHeight()

        // Callbacks fire only when the visible height changes, not on every layout.
        if (currentVisibleHeight != previousVisibleHeight) {
            val screenHeight = contentView.rootView.height
            val keypadHeight = screenHeight - currentVisibleHeight

            // Example: a root of 2000 and a visible height of 1200 leave 800, which is more than
            // 500, so onKeyboardShow fires.
            if (keypadHeight > screenHeight / 4) {
                // Keyboard is visible
                visibilityListener?.onKeyboardShow()
            } else {
                // Keyboard is hidden
                visibilityListener?.onKeyboardHide()
            }

            previousVisibleHeight = currentVisibleHeight
        }
    }

    fun setOnKeyboardVisibilityListener(listener: OnKeyboardVisibilityListener?) {
        visibilityListener = listener
    }
}
