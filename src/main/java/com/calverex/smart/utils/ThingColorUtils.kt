package com.calverex.smart.utils

import android.graphics.Color
import com.calverex.smart.theme.ThemeColor
import com.calverex.smart.theme.ThingTheme

/**
 * Reads a colour as the app's configs write it: a theme token such as "@Color(B3)" or
 * "@Color(B3.N6)" (a theme colour, or one of its text levels N1..N9), or "#RRGGBB" / "#AARRGGBB".
 * What can't be read gives 0 (transparent).
 */
object ThingColorUtils {

    private val TOKEN = Regex("""@Color\((B[1-6]|M[1-4])(?:\.N([1-9]))?\)""")

    /** [parseColor] under the name the home's large device card calls. */
    @JvmStatic
    fun colorOf(value: String?): Int = parseColor(value)

    /** [parseColor] under the name the scene cards call. */
    @JvmStatic
    fun getColor(value: String?): Int = parseColor(value)

    @JvmStatic
    fun parseColor(value: String?): Int {
        if (value.isNullOrBlank()) {
            return 0
        }
        val match = TOKEN.matchEntire(value.trim())
        if (match != null) {
            val base = themeColor(match.groupValues[1])
            val level = match.groupValues[2]
            return if (level.isEmpty()) base.color else level(base, level.toInt())
        }
        return try {
            Color.parseColor(value.trim())
        } catch (e: IllegalArgumentException) {
            0
        }
    }

    private fun themeColor(name: String): ThemeColor = when (name) {
        "B1" -> ThingTheme.B1()
        "B2" -> ThingTheme.B2()
        "B3" -> ThingTheme.B3()
        "B4" -> ThingTheme.B4()
        "B5" -> ThingTheme.B5()
        "B6" -> ThingTheme.B6()
        "M1" -> ThingTheme.M1()
        "M2" -> ThingTheme.M2()
        "M3" -> ThingTheme.M3()
        else -> ThingTheme.M4()
    }

    private fun level(color: ThemeColor, n: Int): Int = when (n) {
        1 -> color.n1
        2 -> color.n2
        3 -> color.n3
        4 -> color.n4
        5 -> color.n5
        6 -> color.n6
        7 -> color.n7
        8 -> color.n8
        else -> color.n9
    }
}
