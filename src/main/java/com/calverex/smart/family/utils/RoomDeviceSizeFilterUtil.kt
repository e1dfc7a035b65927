/*
 * Recomputes each room's devSize as the count of its devices plus its groups, after the
 * device-list service's current filters are applied. updateRoomDeviceSizes walks every room of
 * every RoomGroupBean, reads that room's devices and groups from the home plugin's data instance,
 * and passes each list through its filter helper. The sums are written into the room beans in
 * place.
 */
package com.calverex.smart.family.utils

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

/**
 * RoomDeviceSizeFilterUtil
 *
 * Description: 房间设备数量计算工具类
 */
object RoomDeviceSizeFilterUtil {

    /**
     * Looked up on first use, so the service need not exist when the object is created.
     */
    private val deviceListService by lazy {
        serviceOf(AbsDeviceListService::class)
    }

    private val homePlugin = PluginManager.service(IThingHomePlugin::class.java)

    /**
     * 过滤设备列表
     */
    private fun filterDevices(deviceList: List<DeviceBean>?): List<DeviceBean>? {
        if (deviceList == null) return null
        return try {
            // With no device-list service, let is skipped and null is returned, which the caller
            // counts as 0; a null filter or a null filter result keeps the unfiltered list.
            deviceListService?.let { it.currentConfig?.deviceFilter?.filter(deviceList) ?: deviceList }
        } catch (e: Exception) {
            e.printStackTrace()
            // A filter that throws falls back to the full list, so the count is never lost to an
            // exception.
            deviceList
        }
    }

    /**
     * 过滤群组列表
     */
    private fun filterGroups(groupList: List<GroupBean>?): List<GroupBean>? {
        if (groupList == null) return null
        return try {
            // Same rules as filterDevices: no service gives null, and a missing filter or a null
            // result keeps the whole list.
            deviceListService?.let { it.currentConfig?.groupFilter?.filter(groupList) ?: groupList }
        } catch (e: Exception) {
            e.printStackTrace()
            groupList
        }
    }

    /**
     * 更新房间设备数量
     */
    fun updateRoomDeviceSizes(roomGroupBeanList: ArrayList<RoomGroupBean>?) {
        // A null list, or a group whose rooms are null, is skipped without change. Example: a room
        // with 3 devices left after filtering and 1 group left gets devSize 4.
        roomGroupBeanList?.forEach { roomGroupBean ->
            roomGroupBean.rooms?.forEach { roomBean ->


                // 步骤1: 获取设备列表并过滤
                val roomDevices = homePlugin.dataInstance?.getRoomDeviceList(roomBean.roomId)
                val filteredDeviceSize = filterDevices(roomDevices)?.size ?: 0


                // 步骤2: 获取群组列表并过滤

                val roomGroups = homePlugin.dataInstance?.getRoomGroupList(roomBean.roomId)
                val filteredRoomGroupSize = filterGroups(roomGroups)?.size ?: 0

                // 步骤3: 更新房间设备总数
                roomBean.devSize = filteredDeviceSize + filteredRoomGroupSize
            }
        }
    }
}
