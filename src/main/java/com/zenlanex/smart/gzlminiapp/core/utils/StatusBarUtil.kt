package com.zenlanex.smart.gzlminiapp.core.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowInsetsControllerCompat

/**
 * The status bar as the mini-app container's views lay out around it.
 */
object StatusBarUtil {

    /** The system's status bar height in pixels, or 0 when the system gives none. */
    @JvmStatic
    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /**
     * Colours the status bar; [lightStatusBar] asks for dark icons (a light bar), false for light
     * ones.
     */
    @JvmStatic
    fun setStatusBarColor(activity: Activity?, lightStatusBar: Boolean, color: Int) {
        val window = activity?.window ?: return
        window.statusBarColor = color
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = lightStatusBar
    }

    /**
     * Colours a mini app's status bar with [color]; the icons are dark on a light colour and light
     * on a dark one.
     */
    @JvmStatic
    fun setStatusBarColor(activity: Activity?, miniAppId: String?, color: Int) {
        setStatusBarColor(activity, ColorUtils.calculateLuminance(color) > 0.5, color)
    }
}
