/*
 * Told whether the UI mode is now dark when it changes.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/**
 * 主题变化监听
 */
interface OnThemeChangeListener {

    fun onUiModeChanged(isDarkTheme: Boolean)
}
