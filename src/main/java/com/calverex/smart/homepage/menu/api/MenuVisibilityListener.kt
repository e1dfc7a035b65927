package com.calverex.smart.homepage.menu.api

/**
 * Answer of a menu data source's visibility check.
 */
interface MenuVisibilityListener {
    fun onVisibilityChecked(visible: Boolean)
}
