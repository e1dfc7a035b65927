package com.calverex.smart.homepage.menu.api

/**
 * Lets one item type appear on several toolbars, each keyed by its toolbar name.
 */
interface IToolbarVisibleMenuItem {
    /**
     * Provide the name of toolbar this menu item belongs to
     */
    fun getToolbarName() : String
}
