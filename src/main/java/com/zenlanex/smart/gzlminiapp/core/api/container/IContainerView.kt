/*
 * Contract for a container view the mini app drives. It can show, hide, close, finish, refresh or
 * style its title bar. It can show or hide menu items singly or in lists, each scoped by
 * onlyCurrent.
 */
package com.zenlanex.smart.gzlminiapp.core.api.container

import com.zenlanex.smart.gzlminiapp.core.api.bean.GZLBoardItem

interface IContainerView {
    fun show2()
    fun setTitleBarStyle(data: String?, isColor: Boolean)
    fun showMenuItem(key: String, onlyCurrent: Boolean)
    fun hideMenuItem(key: String, onlyCurrent: Boolean)
    fun close()
    fun finish2()
    fun hide()
    fun onReady()
    fun refresh()
    fun showMenus(onlyCurrent: Boolean, menus: List<GZLBoardItem>)
    fun hideMenus(onlyCurrent: Boolean, menus: List<GZLBoardItem>)
}
