package com.calverex.smart.family.api

import androidx.fragment.app.FragmentActivity
import com.calverex.smart.api.service.MicroService

/**
 * Lets other modules pick one room or check several rooms of the current family. Callers use
 * other names too: chooseRoom and showRoomSelectDialog are selectRoom, showRoomCheckDialog is
 * checkRooms.
 */
abstract class AbsFamilyRoomChooseService : MicroService() {

    abstract fun selectRoom(
        activity: FragmentActivity,
        mustChoose: Boolean?,
        defaultRoomId: Long?,
        callback: RoomSelectCallback
    )

    abstract fun checkRooms(
        activity: FragmentActivity,
        defaultRoomIds: List<Long>?,
        callback: RoomCheckCallback
    )

    fun chooseRoom(activity: FragmentActivity, mustChoose: Boolean?, defaultRoomId: Long?, callback: RoomSelectCallback) =
        selectRoom(activity, mustChoose, defaultRoomId, callback)

    fun showRoomSelectDialog(activity: FragmentActivity, mustChoose: Boolean?, defaultRoomId: Long?, callback: RoomSelectCallback) =
        selectRoom(activity, mustChoose, defaultRoomId, callback)

    fun showRoomCheckDialog(activity: FragmentActivity, defaultRoomIds: List<Long>?, callback: RoomCheckCallback) =
        checkRooms(activity, defaultRoomIds, callback)
}
