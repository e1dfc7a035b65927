package com.calverex.smart.theme.api

import android.app.Activity

/**
 * Both methods have empty defaults, so implementers override only the one they need.
 */
interface ThemeCallback {
    /**
     * 主题变更的回调
     * @param isDarkStyle 是否是深色模式
     */
    fun onThemeChanged(isDarkStyle: Boolean) {
    }

    /**
     * 主题变更的回调
     * @param activity 发生主题变更的Activity
     * @param isDarkStyle 是否是深色模式
     */
    fun onActivityThemeChanged(activity: Activity, isDarkStyle: Boolean) {
    }

    /**
     * Called before an activity's views are redrawn for a theme change.
     * @param uiNeedUpdate whether the views need updating
     */
    fun beforeViewUpdated(activity: Activity, uiNeedUpdate: Boolean) {
    }

    /**
     * Called when the app switches between dark and light mode.
     * @param isDarkMode whether the new mode is dark
     */
    fun onUiModeChanged(isDarkMode: Boolean) {
    }
}
