package com.calverex.smart.device.list.api.ui

/**
 * Gives the style handler of the room that the list shows.
 */
interface IDeviceStyleManager {

    fun getRoomStyleHandler(): IRoomStyleHandler

    fun isDefaultStyle(): Boolean
}
