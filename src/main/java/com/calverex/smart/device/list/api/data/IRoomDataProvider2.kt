package com.calverex.smart.device.list.api.data

import com.calverex.smart.device.list.api.bean.RoomUIBean

/**
 * A room provider of the device list config that says whether the list shows rooms and gives the
 * rooms that it shows from the list's data source.
 */
interface IRoomDataProvider2 : IRoomDataProvider {

    fun isSupportRoom(): Boolean

    fun provideMockRoom(dataSource: IDeviceListDataSource): MutableList<RoomUIBean>
}
