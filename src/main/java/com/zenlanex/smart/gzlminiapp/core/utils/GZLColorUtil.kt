package com.zenlanex.smart.gzlminiapp.core.utils

import android.content.res.ColorStateList
import android.graphics.Color
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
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

    /** A colour in Android's form as an int; [fallback] where the text names no colour. */
    @JvmStatic
    fun toColorInt(color: String?, fallback: Int): Int = try {
        Color.parseColor(color)
    } catch (e: Exception) {
        fallback
    }

    /** Whether the text names a colour (a mini app's hex form or a colour name Android knows). */
    @JvmStatic
    fun isColor(color: String?): Boolean = try {
        Color.parseColor(parseColor(null, color))
        true
    } catch (e: Exception) {
        false
    }

    /** Whether a text colour is light (so it stands on a dark bar): its luminance above one half. */
    @JvmStatic
    fun isWhiteColor(appId: String?, color: String?): Boolean {
        val c = toColorInt(parseColor(appId, color), Color.BLACK)
        return (0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c)) / 255 > 0.5
    }

    /** Text colours of a tab item: [selected] while checked, [normal] otherwise (black by default). */
    @JvmStatic
    fun createColorStateList(normal: String?, selected: String?): ColorStateList {
        val normalColor = toColorInt(normal, Color.BLACK)
        return ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
            intArrayOf(toColorInt(selected, normalColor), normalColor)
        )
    }

    /** A colour int as hex: "#rrggbb" when opaque, else CSS's alpha-last "#rrggbbaa". */
    @JvmStatic
    fun toHexColor(color: Int): String {
        val rgb = String.format(Locale.ROOT, "#%06x", color and 0xFFFFFF)
        val alpha = (color ushr 24) and 0xFF
        return if (alpha == 0xFF) rgb else rgb + String.format(Locale.ROOT, "%02x", alpha)
    }

    /**
     * CSS colour names in Android's hex form: the names that the platform's colour parser knows
     * ("red", "navy", "lightgrey" ...).
     */
    @JvmStatic
    val colorNameMap: Map<String, String> = listOf(
        "black", "darkgray", "darkgrey", "gray", "grey", "lightgray", "lightgrey", "white", "red",
        "green", "blue", "yellow", "cyan", "magenta", "aqua", "fuchsia", "lime", "maroon", "navy",
        "olive", "purple", "silver", "teal"
    ).associateWith { String.format(Locale.ROOT, "#%08x", Color.parseColor(it)) }

    /** CSS's "rgb(r, g, b)" or "rgba(r, g, b, a)" (a from 0 to 1) as "#aarrggbb"; black where it can't be read. */
    @JvmStatic
    fun parseRGBAColor(color: String): String {
        val parts = cssArguments(color)
        return try {
            val alpha = if (parts.size > 3) (parts[3].toFloat() * 255).toInt() else 255
            argbHex(alpha, parts[0].toFloat().toInt(), parts[1].toFloat().toInt(), parts[2].toFloat().toInt())
        } catch (e: Exception) {
            "#FF000000"
        }
    }

    /** CSS's "hsl(h, s%, l%)" or "hsla(h, s%, l%, a)" as "#aarrggbb"; black where it can't be read. */
    @JvmStatic
    fun parseHSLAColor(color: String): String {
        val parts = cssArguments(color)
        return try {
            val alpha = if (parts.size > 3) (parts[3].toFloat() * 255).toInt() else 255
            val rgb = androidx.core.graphics.ColorUtils.HSLToColor(floatArrayOf(
                parts[0].toFloat(), parts[1].removeSuffix("%").toFloat() / 100f, parts[2].removeSuffix("%").toFloat() / 100f))
            argbHex(alpha, Color.red(rgb), Color.green(rgb), Color.blue(rgb))
        } catch (e: Exception) {
            "#FF000000"
        }
    }

    private fun cssArguments(color: String): List<String> =
        color.substringAfter('(').substringBefore(')').split(',').map { it.trim() }

    private fun argbHex(a: Int, r: Int, g: Int, b: Int): String =
        String.format(Locale.ROOT, "#%02x%02x%02x%02x",
            a.coerceIn(0, 255), r.coerceIn(0, 255), g.coerceIn(0, 255), b.coerceIn(0, 255))

    /**
     * A page's configured colour in Android's form, or [fallback] where it names none; a theme
     * variable ("--app-B1") is looked up in the app's theme.
     */
    @JvmStatic
    fun resolveColor(appId: String?, color: String?, fallback: String?): String? {
        val value = if (color.isNullOrBlank()) {
            fallback
        } else if (color.trim().startsWith("--app-")) {
            GZLWrapper.getThemeExtras()?.get(color.trim())?.toString() ?: fallback
        } else {
            color
        }
        return parseColor(appId, value)
    }
}
