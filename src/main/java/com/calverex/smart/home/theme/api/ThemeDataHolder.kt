/*
 * Read-only view of the current home theme state: theme, dark mode, style, tabs, current tab,
 * activity, and per-tab alpha.
 */
package com.calverex.smart.home.theme.api

import android.app.Activity
import com.calverex.smart.appshell.config.TabConfig

interface ThemeDataHolder {

    val homeTheme: HomeTheme?

    val isDark: Boolean

    val style: Int

    val tabConfig: List<TabConfig>?

    val currentTab: String?

    val activity: Activity?

    fun getTabAlpha(key: String?): Float?
}
