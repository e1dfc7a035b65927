package com.calverex.smart.device.list.initializer

import com.calverex.smart.device.list.api.bean.RoomUIBean
import com.calverex.smart.device.list.api.data.IDeviceListDataSource
import com.calverex.smart.device.list.api.data.IRoomDataProvider2

/**
 * The device list's default rooms: the rooms of the home that the data source holds.
 */
class RoomDataProvider : IRoomDataProvider2 {

    override fun isSupportRoom(): Boolean = true

    override fun provideMockRoom(dataSource: IDeviceListDataSource): MutableList<RoomUIBean> {
        if (!dataSource.hasHome()) return mutableListOf()
        return dataSource.getRooms().toMutableList()
    }
}
