/*
 * Lets a presenter give the view the menu entries to display, which may be null.
 */
package com.tuya.com.personal_setting.model

import com.calverex.stencil.bean.MenuBean

interface IDarkColorModeView {
    fun showMenuList(list: List<MenuBean>?)
}
