package com.calverex.smart.family.usecase.interf

import com.calverex.smart.family.base.api.domainapi.bean.BizResponseData
import com.calverex.smart.family.bean.DeviceInRoomBean
import com.calverex.smart.family.bean.RoomCheckBean
import com.calverex.smart.family.bean.TRoomBean
import com.calverex.smart.family.callback.IFamilyDataCallback

/**
 * The rooms of a family.
 */
interface IFamilyRoomUseCase : BaseUseCase {
    /**
     * The suggested rooms to choose from (source 1: creating a family, 2: adding a room).
     */
    fun getRoomCheckList(source: Int, callback: IFamilyDataCallback<BizResponseData<List<RoomCheckBean>>>)

    /**
     * Makes the listed devices the room's devices: the others in it are taken out, the missing ones
     * put in (the room settings model's save).
     */
    fun saveRoomDevices(roomId: Long, devices: List<DeviceInRoomBean>, callback: IFamilyDataCallback<Boolean>)

    /**
     * The home's rooms, each with its groups and devices, as the home's detail from the cloud holds
     * them (the room manage model's list; its flag, named isTransfer there, changes nothing here).
     */
    fun getRoomList(homeId: Long, isTransfer: Boolean, callback: IFamilyDataCallback<BizResponseData<List<TRoomBean>>>)

    /** Removes the room from the home; its devices stay in the home. */
    fun removeRoom(homeId: Long, roomId: Long, callback: IFamilyDataCallback<Boolean>)

    /** Keeps the home's rooms in the order of the ids. */
    fun sortRooms(homeId: Long, roomIds: List<Long>, callback: IFamilyDataCallback<Boolean>)
}
