/*
 * Read side of the home's rooms, devices, groups and shared devices and groups for the device
 * list. loadData reports through IDeviceRequestCallback, whose onSuccess hands back an
 * IDeviceListDataSource and says whether it came from the local cache.
 */
package com.calverex.smart.device.list.api.data

import com.calverex.smart.device.list.api.bean.RoomUIBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

/**
 * The home's rooms, devices and groups as the device list reads them.
 */
interface IDeviceListDataSource {

    /**
     * The callback may be null; useCache and isOnlyCache match the flags of
     * IDeviceDataApi.requestDeviceList.
     */
    fun loadData(callback: IDeviceRequestCallback?, useCache: Boolean, isOnlyCache: Boolean)

    fun getRooms(): List<RoomUIBean>

    fun refresh()

    fun getGroups(): MutableList<GroupBean>

    fun getDevices(): MutableList<DeviceBean>

    fun getSharedGroups(): MutableList<GroupBean>

    fun getSharedDevices(): MutableList<DeviceBean>

    fun hasHome(): Boolean

    fun getHomeId(): Long
}
