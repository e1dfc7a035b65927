package com.calverex.smart.device.list.api.data

import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

/**
 * Picks the devices and groups that the list shows out of a data source.
 */
interface IDataSourceResolver {

    fun resolveDevices(dataSource: IDeviceListDataSource): List<DeviceBean>

    fun resolveGroups(dataSource: IDeviceListDataSource): List<GroupBean>
}
