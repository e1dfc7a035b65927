/*
 * Reports keyboard show and hide events for an activity's window to a listener along two
 * independent paths. A global layout listener compares the visible frame height with the previous
 * one, while a window insets listener checks the IME inset directly, so one keyboard change can
 * reach the listener more than once. Both are attached at construction.
 */
package com.calverex.smart.space.container.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import kotlin.math.abs

/**
 * 监听键盘显示和隐藏
 */
class KeyboardVisibilityUtils(activity: Activity, private val listener: KeyboardVisibilityListener) {
    private val decorView: View = activity.window.decorView
    private var lastVisibleHeight = -1
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { checkKeyboardVisibility() }

    /**
     * Runs after decorView and globalLayoutListener are initialized, as Kotlin initializes
     * properties and init blocks in declaration order.
     */
    init {
        registerListeners()
    }

    private fun checkKeyboardVisibility() {
        val r = Rect()
        decorView.getWindowVisibleDisplayFrame(r)
        val currentVisibleHeight = r.height()

        // The first layout pass only records a baseline height and reports nothing.
        if (lastVisibleHeight == -1) {
            lastVisibleHeight = currentVisibleHeight
            return
        }

        val heightDiff = abs(currentVisibleHeight - lastVisibleHeight)
        // At density 3.0 the threshold is 300 px, so a frame shrinking from 2000 to 1200 px counts
        // as the keyboard showing.
        val threshold = (100 * decorView.resources.displayMetrics.density).toInt()

        if (heightDiff > threshold) { // 100dp 阈值
            if (currentVisibleHeight < lastVisibleHeight) {
                listener.onKeyboardShown()
            } else {
                listener.onKeyboardHidden()
            }
        }
        lastVisibleHeight = currentVisibleHeight
    }

    private fun handleWindowInsets(insets: WindowInsetsCompat?) {
        insets?.let {
            val isKeyboardVisible = it.isVisible(WindowInsetsCompat.Type.ime())
            val imeHeight = it.getInsets(WindowInsetsCompat.Type.ime()).bottom

            if (isKeyboardVisible && imeHeight > 0) {
                listener.onKeyboardShown()
            } else {
                listener.onKeyboardHidden()
            }
        }
    }

    private fun registerListeners() {
        decorView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        ViewCompat.setOnApplyWindowInsetsListener(decorView) { _, insets ->
            handleWindowInsets(insets)
            insets
        }
    }


    // 可选：提供移除监听器的方法
    fun unregisterGlobalLayoutListener() {
        decorView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
    }

    companion object

    // 定义键盘可见性监听器接口
    interface KeyboardVisibilityListener {
        fun onKeyboardShown()
        fun onKeyboardHidden()
    }
}
