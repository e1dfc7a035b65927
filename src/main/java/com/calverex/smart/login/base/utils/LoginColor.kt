/*
 * Context extensions that resolve the login module's colours from resources: a default colour,
 * nine alpha-level colours and a dark-theme check.
 */
package com.calverex.smart.login.base.utils

import android.content.Context
import androidx.core.content.ContextCompat
import com.calverex.smart.login.R
import com.calverex.smart.theme.ThingTheme

/**
 * Login 模块颜色适配
 */

fun Context.getDefaultColor(): Int {
    return ContextCompat.getColor(this, R.color.login_default_color)
}

/**
 * Only levels 1 to 9 are mapped; e.g. 3 yields login_alpha_3, while 0 or 10 throws
 * IllegalArgumentException before any resource lookup.
 */
fun Context.getColorByLevel(alpha: Int): Int {
    val colorRes = when (alpha) {
        1 -> R.color.login_alpha_1
        2 -> R.color.login_alpha_2
        3 -> R.color.login_alpha_3
        4 -> R.color.login_alpha_4
        5 -> R.color.login_alpha_5
        6 -> R.color.login_alpha_6
        7 -> R.color.login_alpha_7
        8 -> R.color.login_alpha_8
        9 -> R.color.login_alpha_9
        else -> {
            throw IllegalArgumentException("unknown color")
        }
    }
    return ContextCompat.getColor(this, colorRes)
}

fun Context.isDarkTheme(): Boolean {
    // The result follows the resolved login_default_color, so changing that resource changes the
    // dark-theme answer.
    return ThingTheme.isDarkColor(getDefaultColor())
}
