package com.calverex.smart.homepage

import android.content.Context
import android.view.View
import com.calverex.smart.api.service.MicroService

/**
 * The home hubs: entries are registered under a hub's name and shown from an anchor view.
 */
abstract class AbsHomeHubService : MicroService() {

    abstract fun clearHubItems()

    abstract fun registerHubItem(name: String, item: IHomeHubItem)

    abstract fun unregisterHubItem(name: String)

    /** Empties a hub's list, so that the items added next build it anew (the light home's menu). */
    abstract fun resetItems(name: String)

    /** Adds an item at the end of a hub's list, as registerHubItem does. */
    abstract fun addItem(name: String, item: IHomeHubItem)

    abstract fun showHubItems(context: Context, name: String, anchor: View)

    /** The home menu's hub entries (add device, scene, card, scan) under the add menus' names. */
    fun registerMenuHubItem(name: String, item: IHomeHubItem) = registerHubItem(name, item)

    /** Opens the add menu of that name from its toolbar icon. */
    fun showAddMenu(context: Context, name: String, anchor: View) = showHubItems(context, name, anchor)
}
