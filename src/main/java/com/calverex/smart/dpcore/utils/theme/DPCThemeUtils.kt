package com.calverex.smart.dpcore.utils.theme

import android.graphics.Color

object DPCThemeUtils {
    /** A colour string such as "#FF0000"; none or an unreadable one gives 0 (transparent). */
    @JvmStatic
    fun parseColor(color: String?): Int {
        if (color.isNullOrEmpty()) return 0
        return try {
            Color.parseColor(color)
        } catch (e: IllegalArgumentException) {
            0
        }
    }
}
