package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.AlphaType
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IThemeAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnThemeChangeListener

/**
 * Property names do not match the adapter members they read. b1Color reads accentColor, b1N3Color
 * textColor, b1N1Color navColor, b1N7Color dividerColor, b4Color statusBarColor, b4N1Color bgColor
 * and b4N7Color primaryColor.
 */
interface ThemeWrapper : IThemeAdapter {

    /**
     * clien current theme mode
     * @return true if Dark mode, false if use light mode
     */
    val isAppCurrentDark: Boolean
        get() {
            WrapperLog.log("isAppCurrentDark")
            // The value is read from the adapter on each access and never cached, so it follows
            // theme switches.
            return MiniAppConfig.getThemeAdapter().isDarkTheme
        }

    /**
     * get B1Color
     * @return color int value
     */
    val b1Color: Int
        get() {
            WrapperLog.log("get_B1_Color")
            return MiniAppConfig.getThemeAdapter().accentColor
        }

    /**
     * get B1N3Color
     * @return color int value
     */
    val b1N3Color: Int
        get() {
            WrapperLog.log("get_B1_N3_Color")
            return MiniAppConfig.getThemeAdapter().textColor
        }

    /**
     * get B1N1Color
     * @return color int value
     */
    val b1N1Color: Int
        get() {
            WrapperLog.log("get_B1_N1_Color")
            return MiniAppConfig.getThemeAdapter().navColor
        }

    /**
     * get B1N7Color
     * @return color int value
     */
    val b1N7Color: Int
        get() {
            WrapperLog.log("get_B1_N7_Color")
            return MiniAppConfig.getThemeAdapter().dividerColor
        }

    /**
     * get B4Color
     * @return color int value
     */
    val b4Color: Int
        get() {
            WrapperLog.log("get_B4_Color")
            return MiniAppConfig.getThemeAdapter().statusBarColor
        }

    /**
     * get B4N1Color
     * @return color int value
     */
    val b4N1Color: Int
        get() {
            WrapperLog.log("get_B4_N1_Color")
            return MiniAppConfig.getThemeAdapter().bgColor
        }

    /**
     * get B4N7Color
     * @return color int value
     */
    val b4N7Color: Int
        get() {
            WrapperLog.log("get_B4_N7_Color")
            return MiniAppConfig.getThemeAdapter().primaryColor
        }

    /**
     * judge whether color is dark color
     * @param color color int value
     * @return whether the color is dark
     */
    fun isDarkColor(color: Int): Boolean {
        WrapperLog.log("isDarkColor,color=$color")
        return MiniAppConfig.getThemeAdapter().isLightColor(color)
    }

    /**
     * get theme config map
     * @return config map
     */
    val themeConfigMap: Map<String, Any?>?
        get() {
            WrapperLog.log("getThemeConfigMap")
            // The map and its values may be null, and they come straight from the adapter.
            return MiniAppConfig.getThemeAdapter().themeExtras
        }

    /**
     *
     * @param listener change listener, callback when theme is changed
     */
    fun addOnThemeChangeListener(listener: OnThemeChangeListener) {
        WrapperLog.log("addOnThemeChangeListener")
        // Listeners are only ever added here; nothing in this wrapper removes them.
        MiniAppConfig.getThemeAdapter().addThemeChangeListener(listener)
    }

    /**
     *
     * @param alphaType [AlphaType]
     * @param color     color int value
     * @return color string value with alpha
     */
    fun getAlphaValueForConfigColor(alphaType: AlphaType, color: Int): String {
        WrapperLog.log("getAlphaValueForConfigColor")
        // The hex string format, and how the AlphaType maps to an alpha value, are defined by the
        // adapter.
        return MiniAppConfig.getThemeAdapter().getAlphaColorHex(alphaType, color)
    }
}
