/*
 * Microservice contract for a home toolbar menu: implementations supply the menu id, its
 * visibility and enabled state, handle item clicks and take a MenuClickProcessor.
 */
package com.calverex.smart.homepage.api

import android.view.MenuItem
import com.calverex.smart.api.service.MicroService

abstract class AbsHomeCustomToolbarService : MicroService() {
    abstract val toolbarMenuId: Int
    abstract val isMenuVisible: Boolean
    abstract val isMenuEnabled: Boolean
    abstract fun onMenuItemClick(menuItem: MenuItem)
    abstract fun setMenuClickProcessor(clickProcessor: MenuClickProcessor)

    /** The short name of [isMenuEnabled]. */
    fun A3(): Boolean = isMenuEnabled
}
