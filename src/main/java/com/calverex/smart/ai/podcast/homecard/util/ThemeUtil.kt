/*
 * Decides whether dark styling applies, from the theme's UI mode.
 */
package com.calverex.smart.ai.podcast.homecard.util

import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.util.NightModeUtil

internal fun isNightMode(): Boolean {
    // Mode 1 forces dark, mode 2 forces light and mode 3 follows the system; any other value
    // counts as light.
    return when (ThingTheme.getAppUiMode()) {
        // 浅色模式
        2 -> {
            false
        }
        // 深色模式
        1 -> {
            true
        }
        // 跟随系统
        3 -> {
            NightModeUtil.isSystemNightMode()
        }
        else -> {
            false
        }
    }
}
