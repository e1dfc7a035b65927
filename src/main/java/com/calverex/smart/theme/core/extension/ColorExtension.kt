package com.calverex.smart.theme.core.extension

import android.graphics.Color
import androidx.annotation.ColorInt
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.util.ColorUtil

/** Whether text drawn on this colour should be dark (the colour is light). */
fun Int.isLightColor(): Boolean = ThingTheme.isLightColor(this)

/** Whether the colour shows at all (is not fully transparent). */
fun Int.isValidColor(): Boolean = Color.alpha(this) != 0

/** This colour with its alpha set to [fraction] (0..1) of full opacity. */
@ColorInt
fun Int.withAlpha(fraction: Float): Int = ColorUtil.applyAlpha(this, fraction)

@ColorInt
fun Int.alpha(fraction: Float): Int = withAlpha(fraction)

/** The red, green and blue channels multiplied by [scale] (kept within 0..255); alpha stays. */
@ColorInt
fun Int.scaleColor(scale: Float): Int {
    fun scaleChannel(c: Int) = (c * scale).toInt().coerceIn(0, 255)
    return Color.argb(Color.alpha(this), scaleChannel(Color.red(this)), scaleChannel(Color.green(this)), scaleChannel(Color.blue(this)))
}
