package com.calverex.smart.ai.aiassistant.util

import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.util.NightModeUtil

// UI mode 1 is dark, 3 follows the system night mode, anything else is light
fun isDarkMode(): Boolean = when (ThingTheme.getAppUiMode()) {
    1 -> true
    // Mode 2 is listed explicitly as light, the same result as the fallback.
    2 -> false
    3 -> NightModeUtil.isSystemNightMode()
    else -> false
}
