/*
 * Recomputes each room's devSize as the number of devices plus groups that the device list
 * service's filters let through. updateDeviceSizes walks every room in every group. For each room
 * it reads the device and group lists by room id from the home plugin's data instance. It passes
 * each list through its filter and writes the sum back onto the room bean in place.
 */
package com.calverex.smart.rooms.util

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

/**
 * 根据房间内可显示的设备计算devSize
 */
object RoomDeviceSizeFilterUtil {

    /**
     * This is resolved on first use and may be null, in which case both filter methods return
     * null.
     */
    private val deviceListService: AbsDeviceListService? by lazy {
        serviceOf(AbsDeviceListService::class)
    }

    private val thingHomePlugin: IThingHomePlugin = PluginManager.service(IThingHomePlugin::class.java)

    /**
     * A missing service yields null, which callers count as zero devices; a missing filter or a
     * throwing one falls back to the unfiltered list.
     */
    private fun filterDevices(deviceList: List<DeviceBean>?): List<DeviceBean>? {
        if (deviceList == null) return null
        return try {
            deviceListService?.let { it.deviceListConfig?.deviceFilter?.filter(deviceList) ?: deviceList }
        } catch (e: Exception) {
            e.printStackTrace()
            deviceList
        }
    }

    private fun filterGroups(groupList: List<GroupBean>?): List<GroupBean>? {
        if (groupList == null) return null
        return try {
            deviceListService?.let { it.deviceListConfig?.groupFilter?.filter(groupList) ?: groupList }
        } catch (e: Exception) {
            e.printStackTrace()
            groupList
        }
    }

    fun updateDeviceSizes(roomGroupBeanList: ArrayList<RoomGroupBean>?) {
        if (roomGroupBeanList == null) return
        roomGroupBeanList.forEach { roomGroupBean ->
            roomGroupBean.rooms?.forEach { roomBean ->
                val roomDeviceList = filterDevices(thingHomePlugin.dataInstance?.getRoomDeviceList(roomBean.roomId))?.size ?: 0
                val roomGroupList = filterGroups(thingHomePlugin.dataInstance?.getRoomGroupList(roomBean.roomId))?.size ?: 0
                // For example, 5 devices of which the filter keeps 3, plus 2 groups that are kept,
                // gives a devSize of 5. A null list or a missing data instance counts as 0.
                roomBean.devSize = roomDeviceList + roomGroupList
            }
        }
    }
}
