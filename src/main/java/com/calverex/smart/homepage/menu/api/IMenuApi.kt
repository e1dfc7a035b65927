/*
 * Defines the menu registry contract. Items are added by name, and their visibility can be
 * queried, observed or rechecked through their data sources. Visible items can be attached to a
 * toolbar.
 */
package com.calverex.smart.homepage.menu.api

import android.content.Context
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

interface IMenuApi {
    fun addMenuItem(menu : IMenuItem)
    fun isMenuVisible(name : String) : Boolean
    fun openMenuItem(context: Context, name : String)
    fun observeVisibility(name: String, observer: Observer<Boolean>)
    fun observeVisibilityWithOwner(name: String, lifecycleOwner: LifecycleOwner?, observer: Observer<Boolean>)
    fun refreshMenus()
    /**
     * The bundle defaults to null, so callers may pass only the names.
     */
    fun checkMenuVisibility(names: Array<String>, bundle: Bundle? = null)
    fun checkMenuVisibilityV2(names: Array<String>, bundle: Bundle? = null)
    /** Asks the items' data sources again whether the named items show (the personal centre's name). */
    fun preloadMenu(names: Array<String>) = checkMenuVisibility(names)
    fun setDataSourceFactory(factory: IMenuDataSourceFactory)
    fun attachToToolbar(context: Context, lifecycleOwner: LifecycleOwner, toolbar : Toolbar)
}
