/*
 * View contract that shows a uuid, optional menus, a count, a loading state and a switch state.
 */
package com.calverex.smart.message.base.view

import com.calverex.stencil.bean.MenuBean

interface ILineNotifyView {
    fun showUuid(uuid: String)
    fun showMenus(menus: List<MenuBean>?)
    fun showCount(count: Int)
    fun showLoading()
    fun setSwitchState(on: Boolean)
}
