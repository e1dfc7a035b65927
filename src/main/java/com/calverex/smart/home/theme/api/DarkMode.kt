package com.calverex.smart.home.theme.api

import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.util.NightModeUtil

/**
 * UI mode 1 is dark, 2 light, 3 follows the system's night mode; any other value is light.
 */
fun isDarkMode(): Boolean = when (ThingTheme.getAppUiMode()) {
    1 -> true
    3 -> NightModeUtil.isSystemNightMode()
    else -> false
}
