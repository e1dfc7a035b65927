package com.calverex.smart.control.presenter

import com.calverex.smart.control.bean.MenuSwitchBean

/** A switch's multi-control page: its keys, groups and parent rules as rows. */
interface IPanelSmartSwitchListView {
    fun showLoading()

    fun updateMenuList(menuList: List<MenuSwitchBean>)

    fun onLoadFinished()
}
