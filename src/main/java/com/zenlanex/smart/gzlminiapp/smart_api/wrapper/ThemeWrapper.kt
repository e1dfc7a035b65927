package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.AlphaType
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IThemeAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnThemeChangeListener

/**
 * Each member reads the adapter member of the same name from MiniAppConfig at call time.
 */
interface ThemeWrapper : IThemeAdapter {

    /**
     * clien current theme mode
     * @return true if Dark mode, false if use light mode
     */
    override fun isDarkTheme(): Boolean {
        WrapperLog.log("isAppCurrentDark")
        // The value is read from the adapter on each access and never cached, so it follows
        // theme switches.
        return MiniAppConfig.getThemeAdapter().isDarkTheme()
    }

    /**
     * get B1Color
     * @return color int value
     */
    override fun getAccentColor(): Int {
        WrapperLog.log("get_B1_Color")
        return MiniAppConfig.getThemeAdapter().getAccentColor()
    }

    /**
     * get B1N3Color
     * @return color int value
     */
    override fun getTextColor(): Int {
        WrapperLog.log("get_B1_N3_Color")
        return MiniAppConfig.getThemeAdapter().getTextColor()
    }

    /**
     * get B1N1Color
     * @return color int value
     */
    override fun getNavColor(): Int {
        WrapperLog.log("get_B1_N1_Color")
        return MiniAppConfig.getThemeAdapter().getNavColor()
    }

    /**
     * get B1N7Color
     * @return color int value
     */
    override fun getDividerColor(): Int {
        WrapperLog.log("get_B1_N7_Color")
        return MiniAppConfig.getThemeAdapter().getDividerColor()
    }

    /**
     * get B4Color
     * @return color int value
     */
    override fun getStatusBarColor(): Int {
        WrapperLog.log("get_B4_Color")
        return MiniAppConfig.getThemeAdapter().getStatusBarColor()
    }

    /**
     * get B4N1Color
     * @return color int value
     */
    override fun getBgColor(): Int {
        WrapperLog.log("get_B4_N1_Color")
        return MiniAppConfig.getThemeAdapter().getBgColor()
    }

    /**
     * get B4N7Color
     * @return color int value
     */
    override fun getPrimaryColor(): Int {
        WrapperLog.log("get_B4_N7_Color")
        return MiniAppConfig.getThemeAdapter().getPrimaryColor()
    }

    /**
     * judge whether color is dark color
     * @param color color int value
     * @return whether the color is dark
     */
    override fun isLightColor(color: Int): Boolean {
        WrapperLog.log("isDarkColor,color=$color")
        return MiniAppConfig.getThemeAdapter().isLightColor(color)
    }

    /**
     * get theme config map
     * @return config map
     */
    override fun getThemeExtras(): Map<String, Any?>? {
        WrapperLog.log("getThemeConfigMap")
        // The map and its values may be null, and they come straight from the adapter.
        return MiniAppConfig.getThemeAdapter().getThemeExtras()
    }

    /**
     *
     * @param listener change listener, callback when theme is changed
     */
    override fun addThemeChangeListener(listener: OnThemeChangeListener) {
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
    override fun getAlphaColorHex(alphaType: AlphaType, color: Int): String {
        WrapperLog.log("getAlphaValueForConfigColor")
        // The hex string format, and how the AlphaType maps to an alpha value, are defined by the
        // adapter.
        return MiniAppConfig.getThemeAdapter().getAlphaColorHex(alphaType, color)
    }
}
