package com.calverex.smart.homepage.light.room.manage

/**
 * 按房间分组展示的上层数据模型。
 * 一个实例代表一个房间名称，以及该房间下的设备/分组子项列表。
 *
 * @param name 当前房间名称。
 * @param childrenEntity 该房间下的设备/分组子项。
 */
data class DeviceAdjustSingleRoomEntityWithParent(
    val name: String?,
    val childrenEntity: MutableList<DeviceAdjustSingleRoomEntity> = ArrayList()
)
