package com.zenlanex.smart.gzlminiapp.core.utils

import android.annotation.SuppressLint
import android.content.Context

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
}
