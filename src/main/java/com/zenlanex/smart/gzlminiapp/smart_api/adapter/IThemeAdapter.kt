/*
 * Supplies the host theme's colors and dark/light state, with a listener hook for theme changes
 * and a map of extra theme values.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/**
 *
 * 和 theme 取颜色相关的逻辑 和 主题变更监听逻辑
 */
interface IThemeAdapter {

    /**
     * 监听 theme 变化
     */
    fun addThemeChangeListener(listener: OnThemeChangeListener)

    fun getBgColor(): Int

    fun getPrimaryColor(): Int

    fun getAccentColor(): Int

    fun isLightColor(color: Int): Boolean

    fun getStatusBarColor(): Int

    fun isDarkTheme(): Boolean

    fun getAlphaColorHex(alphaType: AlphaType, bgColor: Int): String

    fun getTextColor(): Int

    fun getNavColor(): Int

    fun getDividerColor(): Int

    /**
     * May return null, and map values may be null.
     */
    fun getThemeExtras(): Map<String, Any?>?
}
