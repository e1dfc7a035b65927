package com.calverex.smart.hometab

import android.content.Context
import android.util.AttributeSet
import android.view.WindowInsets
import android.widget.FrameLayout

/**
 * Frame layout that takes the window's top inset as the [SystemSafeArea] instead of passing it to
 * its children, and tells its listener when that inset changes.
 */
class InterceptFitSystemFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var windowInsetsChangedListener: (() -> Unit)? = null

    fun setWindowInsetsChangedListener(listener: () -> Unit) {
        windowInsetsChangedListener = listener
    }

    @Suppress("DEPRECATION")
    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        val top = insets.systemWindowInsetTop
        if (top != SystemSafeArea.getSafeArea()) {
            SystemSafeArea.setSafeArea(top)
            windowInsetsChangedListener?.invoke()
        }
        return insets.consumeSystemWindowInsets()
    }
}
