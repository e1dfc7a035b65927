/*
 * Extension functions copy each selection item field by field into its filter data type, carrying
 * the checked flag and, for rooms, the optional group id, name and index.
 */
package com.calverex.smart.scene.home.optimize.filter

import com.calverex.smart.scene.home.optimize.DeviceFilterData
import com.calverex.smart.scene.home.optimize.RoomFilterData

// 将 DeviceChooseItem 成员逐个转换为 DeviceFilterData
fun DeviceChooseItem.toDeviceFilterData(): DeviceFilterData {
    // Arguments are positional, so their order must match the DeviceFilterData constructor.
    return DeviceFilterData(
        this.deviceId,
        this.deviceIcon,
        this.deviceName,
        this.isChecked
    )
}

// 将 RoomChooseItem 成员逐个转换为 RoomFilterData
fun RoomChooseItem.toRoomFilterData(): RoomFilterData {
    return RoomFilterData(
        this.roomId,
        this.roomName,
        this.isChecked,
        this.groupId,
        this.groupName,
        this.groupIndex
    )
}
