/*
 * Supplies the room list for the device list. The list is empty when the data source has no home
 * or when room management is unsupported; otherwise it holds the data source's rooms.
 */
package com.calverex.smart.homepage.light.home

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil
import com.calverex.smart.device.list.api.bean.RoomUIBean
import com.calverex.smart.device.list.api.data.IDeviceListDataSource
import com.calverex.smart.device.list.api.data.IRoomDataProvider2

class LightRoomDataProvider : IRoomDataProvider2 {

    override fun isSupportRoom(): Boolean {
        return FamilyConfigUtil.isSupportRoomManager()
    }

    override fun provideMockRoom(dataSource: IDeviceListDataSource): MutableList<RoomUIBean> {
        L.e("LightDevicePipeLine", "LightRoomDataProvider provideMockRoom")
        if (!dataSource.hasHome())  return mutableListOf()
        // The rooms are copied into a new list, so adding to or removing from the result leaves
        // the data source's own list unchanged.
        val roomList = mutableListOf<RoomUIBean>()
        if (FamilyConfigUtil.isSupportRoomManager()) {
            roomList.addAll(dataSource.getRooms())
        }
        return roomList
    }

}
