package com.calverex.security.armed.util

import android.content.Context
import com.calverex.smart.utils.ActivityStackUtil

/** The armed home page's app state. */
object AppUtils {

    /** Whether the app is in the foreground: one of its screens is started (the activity stack's foreground one). */
    @JvmStatic
    fun isAppForeground(context: Context): Boolean = ActivityStackUtil.getForegroundActivity() != null
}
