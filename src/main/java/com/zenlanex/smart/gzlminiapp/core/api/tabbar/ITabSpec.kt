/*
 * Declares tab bar calls for style, item text and icons, showing or hiding with an animation flag,
 * badge text and red dots, with items chosen by a nullable index.
 */
package com.zenlanex.smart.gzlminiapp.core.api.tabbar

/**
 * @desc : tabBar 相关 API 接口, 给 tabBar 组件提供支持
 */
interface ITabSpec {
    fun setTabBarStyle(color: String?, selectedColor: String?, backgroundColor: String?, borderStyle: String?)

    fun setTabBarItem(index: Int?, text: String?, iconPath: String?, selectedIconPath: String?)

    fun setTabBarItemText(index: Int?, text: String?)

    fun showTabBar(animation: Boolean?)

    fun hideTabBar(animation: Boolean?)

    fun setTabBarBadge(index: Int?, text: String?)

    fun showTabBarRedDot(index: Int?)

    fun hideTabBarRedDot(index: Int?)
}
