/*
 * Passes a changed room list to each registered IRoomListChangeListener; every listener gets the
 * same list instance, and its entries may be null.
 */
package com.calverex.smart.device.list.service

import com.calverex.smart.device.list.api.ListenerManager
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.ui.IRoomListChangeListener

class RoomChangeListenerManager : ListenerManager<IRoomListChangeListener>() {

    fun notifyRoomListChanged(rooms: List<IRoomUIBean?>) {
        for (listener in listenerValues) {
            listener.onRoomListChanged(rooms)
        }
    }

}
