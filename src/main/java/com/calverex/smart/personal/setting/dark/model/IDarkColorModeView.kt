/*
 * Contract for showing the screen's menu rows, which may be null.
 */
package com.calverex.smart.personal.setting.dark.model

import com.calverex.stencil.bean.MenuBean

interface IDarkColorModeView {
    fun showMenuList(list: MutableList<MenuBean>?)
}
