package com.calverex.smart.theme.core.color

import android.graphics.Color
import androidx.core.graphics.ColorUtils

/**
 * Text colours that stay readable on a background colour: dark text on a light (or unset, 0)
 * background, light text on a dark one. n1 is the strongest text level.
 */
class ColorTextBlender(background: Int) {

    private val darkBackground = Color.alpha(background) > 0 && ColorUtils.calculateLuminance(background) < 0.5

    val n1: Int = if (darkBackground) 0xE6FFFFFF.toInt() else 0xE6000000.toInt()
}
