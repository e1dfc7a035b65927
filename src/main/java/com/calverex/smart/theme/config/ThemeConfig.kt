package com.calverex.smart.theme.config

import androidx.annotation.ColorInt
import com.calverex.smart.theme.ThemeColor
import com.calverex.smart.theme.config.type.ThemeType
import com.calverex.smart.theme.config.util.ColorUtil

/** The theme in use as one value: [colors] is its page colour with the foreground levels on it. */
class ThemeConfig(val colors: ThemeColor) {

    /** What a theme mode lays over a home page's background image: its mask colour's alpha (0..1). */
    class ModeConfig(val maskAlpha: Float)

    companion object a {
        private val LIGHT = ModeConfig(0.3f)
        private val DARK = ModeConfig(0.5f)

        /** The light mode's mask over a background image (alpha chosen here: a third lets the image show). */
        @JvmStatic
        fun lightModeConfig(): ModeConfig = LIGHT

        /** The dark mode's mask, darker so that light text stays readable over the image. */
        @JvmStatic
        fun darkModeConfig(): ModeConfig = DARK

        /**
         * The foreground level [type] (N1..N9) drawn on [bgColor], as "#AARRGGBB". A type that is
         * no foreground level gives N1.
         */
        @JvmStatic
        fun C(type: ThemeType, @ColorInt bgColor: Int): String {
            val levels = with(ThemeColor(bgColor)) { intArrayOf(n1, n2, n3, n4, n5, n6, n7, n8, n9) }
            val level = if (type.name.startsWith("N")) type.name.substring(1).toInt() else 1
            return ColorUtil.colorToHex(levels[level - 1])
        }
    }
}
