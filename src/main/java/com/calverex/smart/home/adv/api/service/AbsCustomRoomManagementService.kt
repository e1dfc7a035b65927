package com.calverex.smart.home.adv.api.service

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.home.adv.api.bean.DeviceItemUIBean
import com.calverex.smart.home.adv.api.interf.IResponse

/**
 * A product's own room management, used by the room and device management screens in place of
 * the plain home rooms when it is registered.
 */
abstract class AbsCustomRoomManagementService : MicroService() {

    abstract fun addRoom(homeId: Long, roomName: String?, callback: IResponse<Any>?)

    abstract fun addRoom(homeId: Long, roomTagId: Long, roomName: String, callback: IResponse<Any>?)

    abstract fun canRemoveRoomWhenHasDevice(): Boolean

    abstract fun deleteRoom(homeId: Long, roomId: Long, callback: IResponse<Any>?)

    abstract fun moveDevGroupToRoom(roomId: Long, list: MutableList<DeviceItemUIBean>?, callback: IResponse<Any>?)

    abstract fun showDeviceInRoomManager(): Boolean
}
