/*
 * Maps the app UI mode to dark or light: 1 is dark, 2 is light, 3 follows the system night mode,
 * others are light.
 */
package com.calverex.smart.home.adv.card

import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.util.NightModeUtil

internal fun isDarkMode(): Boolean {
    when (ThingTheme.getAppUiMode()) {
        1 -> {
            return true
        }
        2 -> {
            return false
        }
        3 -> {
            if (NightModeUtil.helper.isNightMode) {
                return true
            }
        }
        else -> {}
    }
    return false
}
