package com.calverex.smart.homearmed.camera.utils

import com.calverex.smart.theme.ThingTheme

/**
 * The theme that the home's camera cards hand to the camera screens they open: 1, black, while
 * the app's page background is dark, else 2, white.
 */
object CameraThemeUtils {

    @JvmStatic
    fun isBlackTheme(): Boolean = ThingTheme.isDarkColor(ThingTheme.b1)

    @JvmStatic
    fun getTheme(): Int = if (isBlackTheme()) 1 else 2

    /** The same theme id, under the name the camera list's opera items use. */
    @JvmStatic
    fun getThemeStyle(): Int = getTheme()

    /** [getTheme] as a property, as the pager card reads it. */
    val theme: Int
        @JvmName("themeId") get() = getTheme()
}
