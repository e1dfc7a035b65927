/*
 * Answers the device list's lookups of devices, groups, a group's members and the current user by
 * reading each time from the home SDK's data instance and the user manager, keeping no state of
 * its own. Room lookups come back as the list's room beans; when the SDK finds no room, the result
 * is null.
 */
package com.calverex.smart.device.list.initializer

import com.calverex.sdk.user.ThingUserManager
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.device.list.api.bean.RoomUIBean
import com.calverex.smart.device.list.api.data.IDeviceCoreProxy
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.RoomBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

/**
 * The device list's devices, groups and their rooms, from the home SDK's cache of the current home.
 */
internal class DeviceCoreProxy : IDeviceCoreProxy {

    override fun getDeviceBean(devId: String): DeviceBean? = ThingHomeSdk.getDataInstance().getDeviceBean(devId)

    override fun getGroupBean(groupId: Long): GroupBean? = ThingHomeSdk.getDataInstance().getGroupBean(groupId)

    override fun getGroupDeviceList(groupId: Long): List<DeviceBean>? =
        ThingHomeSdk.getDataInstance().getGroupDeviceList(groupId)

    override val user: User?
        get() = ThingUserManager.getInstance().user

    override fun getDeviceRoomBean(devId: String): RoomUIBean? =
        ThingHomeSdk.getDataInstance().getDeviceRoomBean(devId)?.let { toUi(it) }

    override fun getGroupRoomBean(groupId: Long): RoomUIBean? =
        ThingHomeSdk.getDataInstance().getGroupRoomBean(groupId)?.let { toUi(it) }

    /**
     * Copies only the room's id and name, so every other field of the new RoomUIBean keeps its
     * default.
     */
    private fun toUi(room: RoomBean) = RoomUIBean().also {
        it.id = room.roomId
        it.name = room.name
    }
}
