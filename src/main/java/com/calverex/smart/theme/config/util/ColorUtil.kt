package com.calverex.smart.theme.config.util

import android.graphics.Color
import androidx.annotation.ColorInt

/**
 * Colour helpers of the theme: channels, a colour at a fraction of full opacity, and colours
 * written as "#RRGGBB" or "#AARRGGBB" strings.
 */
object ColorUtil {

    fun alpha(@ColorInt color: Int): Int = Color.alpha(color)

    fun getRed(@ColorInt color: Int): Int = Color.red(color)

    fun getGreen(@ColorInt color: Int): Int = Color.green(color)

    fun getBlue(@ColorInt color: Int): Int = Color.blue(color)

    /** [color] with its alpha set to [fraction] (0..1) of full opacity. */
    @ColorInt
    fun applyAlpha(@ColorInt color: Int, fraction: Float): Int =
        (color and 0x00FFFFFF) or ((fraction.coerceIn(0f, 1f) * 255 + 0.5f).toInt() shl 24)

    @ColorInt
    fun getAlphaColor(@ColorInt color: Int, fraction: Float): Int = applyAlpha(color, fraction)

    @ColorInt
    fun withAlpha(@ColorInt color: Int, fraction: Float): Int = applyAlpha(color, fraction)

    @ColorInt
    fun adjustColor(@ColorInt color: Int, fraction: Float): Int = applyAlpha(color, fraction)

    /** "#RRGGBB" or "#AARRGGBB"; throws IllegalArgumentException on anything else. */
    @ColorInt
    fun parseColor(color: String): Int = Color.parseColor(color)

    /** The parsed colour, or [default] when [color] is null or not a colour. */
    @ColorInt
    fun parseColor(color: String?, @ColorInt default: Int): Int =
        color?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: default

    /** The colour as "#AARRGGBB". */
    fun colorToHex(@ColorInt color: Int): String = String.format("#%08X", color)

    fun convertColor(@ColorInt color: Int): String = colorToHex(color)

    /**
     * "#RRGGBB" (or "RRGGBB") with the alpha byte [alphaHex] put in front, as "#AARRGGBB"; a
     * one-digit alpha is read as its byte value ("c" is 0x0c).
     */
    fun colorWithAlpha(color: String, alphaHex: String): String =
        "#" + alphaHex.padStart(2, '0') + color.removePrefix("#").takeLast(6)

    fun getColorWithAlpha(color: String, alphaHex: String): String = colorWithAlpha(color, alphaHex)
}
