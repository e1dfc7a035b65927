package com.calverex.smart.theme

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import com.calverex.smart.api.MicroContext
import com.calverex.smart.theme.api.AbsThemeService
import com.calverex.smart.theme.config.ThemeConfig
import com.calverex.smart.theme.config.type.DimenType

/**
 * A colour of the theme and the colours drawn on it: n1..n9 are the foreground levels (text,
 * icons, dividers) from the strongest to the faintest, each composed over [color] so that it
 * stays readable; N1()..N9() give them as colours of their own.
 */
class ThemeColor(@ColorInt val color: Int) {
    private fun level(i: Int): Int = ThingTheme.onColor(color, LEVELS[i])

    val n1: Int get() = level(0)
    val n2: Int get() = level(1)
    val n3: Int get() = level(2)
    val n4: Int get() = level(3)
    val n5: Int get() = level(4)
    val n6: Int get() = level(5)
    val n7: Int get() = level(6)
    val n8: Int get() = level(7)
    val n9: Int get() = level(8)

    /** The brand colour, that tints icons on this colour. */
    val tintColor: Int get() = ThingTheme.getM1()

    fun N1() = ThemeColor(n1)
    fun N2() = ThemeColor(n2)
    fun N3() = ThemeColor(n3)
    fun N4() = ThemeColor(n4)
    fun N5() = ThemeColor(n5)
    fun N6() = ThemeColor(n6)
    fun N7() = ThemeColor(n7)
    fun N8() = ThemeColor(n8)
    fun N9() = ThemeColor(n9)

    private companion object {
        val LEVELS = floatArrayOf(0.9f, 0.7f, 0.5f, 0.3f, 0.2f, 0.1f, 0.06f, 0.04f, 0.02f)
    }
}

/**
 * The app's theme: background colours B1..B6 (page, card, cell, raised, pressed, toast), main
 * colours M1..M4 (brand, alert, warning, success), named sizes and the light / dark / follow the
 * system mode.
 */
object ThingTheme {
    const val MODE_DARK = 1
    const val MODE_LIGHT = 2
    const val MODE_FOLLOW_SYSTEM = 3

    private val LIGHT_B = intArrayOf(0xFFF6F7FB.toInt(), 0xFFFFFFFF.toInt(), 0xFFFFFFFF.toInt(),
        0xFFF2F3F5.toInt(), 0xFFE5E6EB.toInt(), 0xFF1F2022.toInt())
    private val DARK_B = intArrayOf(0xFF000000.toInt(), 0xFF1C1C1E.toInt(), 0xFF2C2C2E.toInt(),
        0xFF3A3A3C.toInt(), 0xFF48484A.toInt(), 0xFFF2F3F5.toInt())
    private val MAIN = intArrayOf(0xFF1677FF.toInt(), 0xFFF04C4C.toInt(), 0xFFFF9F0A.toInt(), 0xFF00B38A.toInt())

    private var appUiMode = MODE_FOLLOW_SYSTEM

    /** 1 dark, 2 light, 3 follows the system. */
    @JvmStatic
    fun getAppUiMode(): Int = appUiMode

    @JvmStatic
    fun enableDarkMode() = setMode(MODE_DARK, AppCompatDelegate.MODE_NIGHT_YES)

    @JvmStatic
    fun enableNormalMode() = setMode(MODE_LIGHT, AppCompatDelegate.MODE_NIGHT_NO)

    @JvmStatic
    fun enableFollowSystem() = setMode(MODE_FOLLOW_SYSTEM, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    /** Leaves following the system for the mode that the system shows now, and gives that mode. */
    @JvmStatic
    fun disableFollowSystem(): Int {
        if (systemIsDark()) enableDarkMode() else enableNormalMode()
        return appUiMode
    }

    private fun setMode(mode: Int, nightMode: Int) {
        appUiMode = mode
        AppCompatDelegate.setDefaultNightMode(nightMode)
        val dark = isDark()
        MicroContext.getService<AbsThemeService>(AbsThemeService::class.java.name)
            ?.getThemeCallbacks()?.forEach { it.onUiModeChanged(dark) }
    }

    private fun systemIsDark(): Boolean =
        Resources.getSystem().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    private fun isDark(): Boolean = when (appUiMode) {
        MODE_DARK -> true
        MODE_LIGHT -> false
        else -> systemIsDark()
    }

    private fun bg(i: Int): Int = if (isDark()) DARK_B[i] else LIGHT_B[i]

    @JvmStatic
    val b1: Int get() = bg(0)
    @JvmStatic
    val b2: Int get() = bg(1)
    @JvmStatic
    val b3: Int get() = bg(2)
    @JvmStatic
    val b4: Int get() = bg(3)
    @JvmStatic
    val b5: Int get() = bg(4)
    @JvmStatic
    val b6: Int get() = bg(5)

    /** The card colour one step towards the page colour. */
    @JvmStatic
    val b2_2: Int get() = blend(b2, b1, 0.5f)

    @JvmStatic
    val m1: Int get() = MAIN[0]
    @JvmStatic
    val m2: Int get() = MAIN[1]
    @JvmStatic
    val m3: Int get() = MAIN[2]
    @JvmStatic
    val m4: Int get() = MAIN[3]

    /** The brand colour lightened, for tinted backgrounds. */
    @JvmStatic
    val m1_1: Int get() = blend(m1, b3, 0.8f)

    // The getter forms that Kotlin callers use; Java reaches the properties' own getters.
    @JvmName("b1Color")
    fun getB1(): Int = b1
    @JvmName("b2Color")
    fun getB2(): Int = b2
    @JvmName("b3Color")
    fun getB3(): Int = b3
    @JvmName("b4Color")
    fun getB4(): Int = b4
    @JvmName("m1Color")
    fun getM1(): Int = m1
    @JvmName("m4Color")
    fun getM4(): Int = m4

    @JvmStatic
    fun B1() = ThemeColor(b1)
    @JvmStatic
    fun B2() = ThemeColor(b2)
    @JvmStatic
    fun B3() = ThemeColor(b3)
    @JvmStatic
    fun B4() = ThemeColor(b4)
    @JvmStatic
    fun B5() = ThemeColor(b5)
    @JvmStatic
    fun B6() = ThemeColor(b6)

    @JvmStatic
    fun M1() = ThemeColor(m1)
    @JvmStatic
    fun M2() = ThemeColor(m2)
    @JvmStatic
    fun M3() = ThemeColor(m3)
    @JvmStatic
    fun M4() = ThemeColor(m4)
    @JvmStatic
    fun M2_1() = ThemeColor(blend(m2, b3, 0.8f))
    @JvmStatic
    fun M3_1() = ThemeColor(blend(m3, b3, 0.8f))

    // The older screens' names for the same colours with their foreground levels.
    @JvmStatic
    fun blendBackground1() = B1()
    @JvmStatic
    fun blendBackground4() = B4()
    @JvmStatic
    fun blendMain1() = M1()

    /** The theme as it stands now (light or dark), read once by the caller. */
    @JvmStatic
    fun getThemeConfig(): ThemeConfig = ThemeConfig(B1())

    /** The page colour with its foreground levels (the QR sign-in page tints its logo with N3). */
    @JvmStatic
    fun getThemeColors(): ThemeColor = B1()

    /** [getThemeColors] under the name the rooms devices page calls. */
    @JvmStatic
    fun themeColors(): ThemeColor = getThemeColors()

    /** A colour that the caller brings, with the theme's foreground levels on it. */
    @JvmStatic
    fun CustomColor(@ColorInt color: Int) = ThemeColor(color)

    @JvmStatic
    fun getColor(context: Context, resId: Int): Int = ContextCompat.getColor(context, resId)

    @JvmStatic
    fun getDimen(context: Context, @DimenRes resId: Int): Float = context.resources.getDimension(resId)

    @JvmStatic
    fun getDimen(type: DimenType): Float = type.dp

    /** The size in dp of the named type ("P4"); 0 for a name the theme does not know. */
    @JvmStatic
    fun getDimen(name: String): Float = DimenType.of(name)?.dp ?: 0f

    @JvmStatic
    fun isLightColor(@ColorInt color: Int): Boolean =
        (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255 >= 0.5

    @JvmStatic
    fun isDarkColor(@ColorInt color: Int): Boolean = !isLightColor(color)

    /** The colour's grey: its brightness in all three channels, keeping its alpha. */
    @JvmStatic
    fun greyColor(@ColorInt color: Int): Int {
        val grey = Math.round(0.299f * Color.red(color) + 0.587f * Color.green(color) + 0.114f * Color.blue(color))
        return Color.argb(Color.alpha(color), grey, grey, grey)
    }

    /** The colour of a control that can't be used: the same colour at 30%. */
    @JvmStatic
    fun disableColor(@ColorInt color: Int): Int = colorWithAlpha(color, 0.3f)

    @JvmStatic
    fun colorWithAlpha(@ColorInt color: Int, alpha: Float): Int =
        (Math.round(Color.alpha(color) * alpha) shl 24) or (color and 0xFFFFFF)

    /** Black or white, whichever reads on [background], at [alpha] and composed over it. */
    internal fun onColor(@ColorInt background: Int, alpha: Float): Int =
        blend(if (isLightColor(background)) Color.BLACK else Color.WHITE, background, alpha)

    private fun blend(@ColorInt top: Int, @ColorInt bottom: Int, alpha: Float): Int {
        fun mix(a: Int, b: Int) = Math.round(a * alpha + b * (1 - alpha))
        return Color.rgb(mix(Color.red(top), Color.red(bottom)), mix(Color.green(top), Color.green(bottom)),
            mix(Color.blue(top), Color.blue(bottom)))
    }
}
