/*
 * Refreshes the room tab's indicator on any room list change; this does nothing before the tab is
 * inflated, because the container is null then.
 */
package com.calverex.smart.homepage.sticky

import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.ui.IRoomListChangeListener

class RoomTabRoomListener(private val provider: RoomTabProvider) : IRoomListChangeListener {

    override fun onRoomListChanged(list: MutableList<out IRoomUIBean>) {
        provider.roomTabContainer?.homeRoomTab?.updateIndicator()
    }

}
