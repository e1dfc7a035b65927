/*
 * Singleton that holds room page state for the whole process: the selected room, a home-exists
 * flag and a rooms-as-tabs flag. Callers set this state through its methods, and
 * shouldNotifyRoomDevicePageUpdate reads it.
 */
package com.calverex.smart.home.adv.api.data

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService

/**
 * room data manager
 */
object RoomDevicesDataManager {
    private var selected: IRoomUIBean? = null

    private var homeExist: Boolean = false

    private var roomAsTab = false

    private val absWholeHouseService: AbsWholeHouseService? by lazy {
        serviceOf(AbsWholeHouseService::class)
    }

    val selectedRoom
        get() = selected

    val isHomeExists
        get() = homeExist

    val isTab
        get() = roomAsTab

    fun setRoomAsTab(roomAsTab: Boolean) {
        this.roomAsTab = roomAsTab
    }

    fun homeExists() {
        homeExist = true
    }

    /**
     * Clears only the selection. The home and tab flags keep their values.
     */
    fun destroy() {
        selected = null
    }

    fun roomSelected(room: IRoomUIBean?) {
        selected = room
    }

    /**
     * True if rooms show as tabs, a room is selected, or the service reports mixed-home support. A
     * missing service counts as false.
     */
    fun shouldNotifyRoomDevicePageUpdate(): Boolean {
        return roomAsTab || selected != null || absWholeHouseService?.isSupportMixHome() ?: false
    }
}
