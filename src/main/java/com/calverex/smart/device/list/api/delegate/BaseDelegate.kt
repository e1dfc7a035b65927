/*
 * Base for AdapterDelegates over a List<IHomeUIItem> that picks its view type by the item class a
 * subclass names. It keeps the Context and a LayoutInflater built from it once, at construction,
 * plus an IDeviceListController that stays null until setDeviceListController is called.
 */
package com.calverex.smart.device.list.api.delegate

import android.content.Context
import android.view.LayoutInflater
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.ui.IDeviceListController

abstract class BaseDelegate(context: Context):
    AdapterDelegate<List<IHomeUIItem>>(){

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    private val context: Context = context
    private var deviceListController:IDeviceListController? = null

    abstract fun getItemClass(): Class<out IHomeUIItem>
    open fun shouldHandle() :Boolean = true
    final override fun isForViewType(
        items: List<IHomeUIItem>,
        position: Int
    ): Boolean {
        // The class names must match exactly, so an item whose class only extends getItemClass()
        // gives false, and shouldHandle() returning false rejects every position.
        return shouldHandle() && items[position].javaClass.name == getItemClass().name
    }

    fun getContext3(): Context{
        return context
    }

    fun getDeviceListController(): IDeviceListController?{
        return deviceListController
    }

    fun getLayoutInflater(): LayoutInflater {
        return layoutInflater
    }

    fun setDeviceListController(param: IDeviceListController?) {
        this.deviceListController = param
    }

}
