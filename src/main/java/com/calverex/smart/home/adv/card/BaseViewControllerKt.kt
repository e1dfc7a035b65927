/*
 * Decides dark mode from the app UI mode: 1 is dark, 3 follows the system, and any other value is
 * light.
 */
@file:JvmName("BaseViewControllerKt")

package com.calverex.smart.home.adv.card

import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.util.NightModeUtil

fun isDarkMode() = when (ThingTheme.getAppUiMode()) {
    1 -> true
    2 -> false
    3 -> NightModeUtil.isSystemNightMode()
    else -> false
}
