package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.AlphaType
import com.calverex.smart.theme.ThemeColor
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.type.DimenType
import com.calverex.smart.theme.config.type.ThemeType
import com.calverex.smart.theme.config.util.ColorUtil

/**
 * The app theme as the mini app's CSS reads it: each colour of [ThingTheme] with its foreground
 * levels, and the theme's named sizes.
 */
object ThemeAdapterUtils {

    private const val PREFIX = "--app-"

    /** The foreground level of the same name (AlphaType N1 is ThemeType N1). */
    @JvmStatic
    fun convertAlphaType(alphaType: AlphaType): ThemeType = ThemeType.valueOf(alphaType.name)

    private fun toRgba(color: Int): String = "rgba(${ColorUtil.getRed(color)},${ColorUtil.getGreen(color)}," +
        "${ColorUtil.getBlue(color)},${ColorUtil.alpha(color) / 255f})"

    /** --app-B1 .. --app-M4 with their levels --app-B1-N1 .. -N9, and each size as --app-P4 = "16.0px". */
    @JvmStatic
    fun getThemeExtras(): Map<String, Any> {
        val result = mutableMapOf<String, Any>()
        val colors = mapOf(
            "B1" to ThingTheme.B1(), "B2" to ThingTheme.B2(), "B3" to ThingTheme.B3(),
            "B4" to ThingTheme.B4(), "B5" to ThingTheme.B5(), "B6" to ThingTheme.B6(),
            "M1" to ThingTheme.M1(), "M2" to ThingTheme.M2(), "M3" to ThingTheme.M3(), "M4" to ThingTheme.M4()
        )
        colors.forEach { (name, color: ThemeColor) ->
            result["$PREFIX$name"] = toRgba(color.color)
            intArrayOf(color.n1, color.n2, color.n3, color.n4, color.n5, color.n6, color.n7, color.n8, color.n9)
                .forEachIndexed { i, level -> result["$PREFIX$name-N${i + 1}"] = toRgba(level) }
        }
        DimenType.values().forEach { result["$PREFIX${it.name}"] = "${ThingTheme.getDimen(it)}px" }
        return result
    }
}
