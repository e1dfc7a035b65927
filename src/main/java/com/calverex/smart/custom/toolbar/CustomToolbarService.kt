/*
 * Exposes the settings of the ThingHomeToolbar singleton through AbsHomeCustomToolbarService. Each
 * property reads the current config again on every access, so when there is no config the menu id
 * is 0, and the menu is hidden and disabled.
 */
package com.calverex.smart.custom.toolbar

import android.view.MenuItem

import com.calverex.smart.homepage.api.AbsHomeCustomToolbarService
import com.calverex.smart.homepage.api.MenuClickProcessor
import com.calverex.smart.thingmodule_annotation.ThingService

import unnamed.MenuClickCallbackAdapter

@ThingService
class CustomToolbarService : AbsHomeCustomToolbarService() {

    override val toolbarMenuId: Int
        get() = ThingHomeToolbar.getInstance().getConfig()?.getMaxItems() ?: 0

    /**
     * The menu is visible only when the max item count is not zero.
     */
    override val isMenuVisible: Boolean
        get() = toolbarMenuId != 0

    override val isMenuEnabled: Boolean
        get() = ThingHomeToolbar.getInstance().getConfig()?.isEnabled ?: false

    override fun onMenuItemClick(menuItem: MenuItem) {
        ThingHomeToolbar.getInstance().getConfig()?.menuClickCallback?.onMenuItemClick(menuItem)
    }

    override fun setMenuClickProcessor(clickProcessor: MenuClickProcessor) {
        // The processor is wrapped in MenuClickCallbackAdapter before it is handed to the toolbar,
        // and clicks come back through the config's callback.
        ThingHomeToolbar.getInstance().setMenuClickProcessor(MenuClickCallbackAdapter(clickProcessor))
    }
}
