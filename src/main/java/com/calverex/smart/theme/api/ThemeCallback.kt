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
}
