package com.zenlanex.smart.gzlminiapp.core.utils

import java.util.Locale

/**
 * Colours that a mini app writes in CSS form, turned into the form that Android's
 * `Color.parseColor` reads.
 */
object GZLColorUtil {

    /**
     * A mini app's hex colour in Android's form: CSS's short forms are spread out ("#f00" is
     * "#ff0000", "#f008" is "#88ff0000") and its alpha-last "#rrggbbaa" is alpha-first
     * "#aarrggbb". Any other text is handed back trimmed, for the caller to parse or refuse.
     */
    @JvmStatic
    fun parseColor(appId: String?, color: String?): String? {
        val css = color?.trim()?.lowercase(Locale.ROOT) ?: return color
        if (!css.startsWith("#")) {
            return css
        }
        val hex = css.substring(1)
        return when (hex.length) {
            3, 4 -> {
                val spread = hex.map { "$it$it" }
                "#" + (if (hex.length == 4) spread[3] else "") + spread[0] + spread[1] + spread[2]
            }
            8 -> "#" + hex.substring(6) + hex.substring(0, 6)
            else -> css
        }
    }
}
