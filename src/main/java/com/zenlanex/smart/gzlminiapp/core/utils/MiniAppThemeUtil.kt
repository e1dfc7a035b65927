package com.zenlanex.smart.gzlminiapp.core.utils

import android.app.Activity
import android.view.View
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageConfig
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLNavigationBar
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

/**
 * 小程序主题工具类
 * 用于校验当前系统是否开启了深色模式
 */
object MiniAppThemeUtil {

    /**
     * 校验当前系统是否开启了深色模式
     * @return true 表示开启了深色模式，false 表示未开启
     */
    @JvmStatic
    fun isDarkThemeEnabled(): Boolean {
        // Reflects the system setting as reported by GZLWrapper at call time; nothing is cached.
        return GZLWrapper.isDarkTheme()
    }

    @JvmStatic
    fun shouldUseDarkTheme(themeType: Int): Boolean {
        // Only 1 and 3 are recognised; every other value, including unknown ones, means the light
        // theme.
        return when (themeType) {
            1 -> true  // 永远为黑色
            3 -> isDarkThemeEnabled()  // 跟随系统
            else -> false
        }
    }

    /**
     * Apply navigation bar style configuration from page config.
     *
     * @param miniApp The miniapp instance
     * @param pageConfig The page config containing style information
     * @param toolBar The navigation bar view to apply styles to
     * @param updateTitle Whether to set the title text
     */
    fun applyNavigationBarStyle(
        miniApp: MiniApp?,
        pageConfig: MiniAppPageConfig,
        toolBar: GZLNavigationBar?,
        updateTitle: Boolean?
    ) {
        // A missing bar is ignored silently, so callers may pass null for pages without one.
        if (toolBar == null) return

        // Custom navigation style hides the native navigation bar
        if (pageConfig.isNavigationStyleCustom()) {
            // With custom style the title is not updated, but the colors below are still applied
            // to the hidden bar.
            toolBar.visibility = View.GONE
        } else {
            toolBar.visibility = View.VISIBLE

            // Set navigation bar title text
            if (updateTitle == true) {
                toolBar.setNavigationBarTitle(pageConfig.getNavigationBarTitleText(miniApp), null)
            }
        }

        // Set navigation bar colors from pageConfig
        toolBar.setNavigationBarColor(
            pageConfig.getNavigatorBarTextColor(miniApp?.miniAppId),
            pageConfig.getNavigationBarBackgroundColor(miniApp?.miniAppId),
            null,
            null
        )
    }

    /**
     * Apply status bar style for the given activity.
     *
     * @param activity The activity to apply status bar style to
     * @param miniAppId The miniapp ID
     */
    fun applyStatusBarStyle(activity: Activity, miniAppId: String?) {
        // Base setup runs first, then the observer tracks later style changes for this mini-app.
        StatusBarUtil.setupStatusBar(activity)
        StatusBarUtil.observeStatusBarStyle(activity, miniAppId)
    }
}
