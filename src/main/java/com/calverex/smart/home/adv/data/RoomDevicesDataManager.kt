/*
 * Holds process-wide state for the room device page in a singleton: whether rooms are shown as
 * tabs, the selected room, and whether a home exists. destroy clears only the selection, and once
 * homeExists is called, nothing shown here sets the flag back to false.
 */
package com.calverex.smart.home.adv.data

import com.calverex.smart.device.list.api.bean.IRoomUIBean

object RoomDevicesDataManager {

    private var homeExist = false
    private var selected: IRoomUIBean? = null
    private var roomAsTab = false

    fun setRoomAsTab(roomAsTab: Boolean) {
        this.roomAsTab = roomAsTab
    }

    fun isTab(): Boolean {
        return roomAsTab
    }

    fun roomSelected(room: IRoomUIBean?) {
        this.selected = room
    }

    fun getSelectedRoom(): IRoomUIBean? {
        return selected
    }

    fun destroy() {
        selected = null
    }

    fun homeExists() {
        homeExist = true
    }

    fun isHomeExists(): Boolean {
        return homeExist
    }


    /**
     * True in tab mode, or when a room is selected; false only when neither holds.
     */
    fun shouldNotifyRoomDevicePageUpdate() =
        isTab() || getSelectedRoom() != null

}
