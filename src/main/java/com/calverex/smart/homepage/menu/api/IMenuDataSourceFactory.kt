package com.calverex.smart.homepage.menu.api

/**
 * Gives the home menu the data source of a menu item by the item's name; null when the item has
 * none.
 */
interface IMenuDataSourceFactory {

    fun getDataSource(name: String): IMenuDataSource?
}
