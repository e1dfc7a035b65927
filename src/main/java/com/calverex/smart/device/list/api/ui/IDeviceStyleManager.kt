package com.calverex.smart.device.list.api.ui

/**
 * Gives the style handler of the room that the list shows.
 */
interface IDeviceStyleManager {

    fun getRoomStyleHandler(): IRoomStyleHandler

    fun isDefaultStyle(): Boolean

    /**
     * Whether the list shows rooms (asked by the device list service's hasRooms).
     */
    fun hasRooms(): Boolean

    /**
     * Lets go of the styles' resources when the list service is released.
     */
    fun release()
}
