package com.calverex.smart.device.list.api.data

import com.calverex.smart.android.user.bean.User
import com.calverex.smart.device.list.api.bean.RoomUIBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

/**
 * The device list's access to the devices and groups of the current home and their rooms.
 */
interface IDeviceCoreProxy {

    fun getDeviceBean(devId: String): DeviceBean?

    fun getGroupBean(groupId: Long): GroupBean?

    /** The devices of a group. */
    fun getGroupDeviceList(groupId: Long): List<DeviceBean>?

    /** The signed-in user. */
    val user: User?

    fun getDeviceRoomBean(devId: String): RoomUIBean?

    fun getGroupRoomBean(groupId: Long): RoomUIBean?
}
