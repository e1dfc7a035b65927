/*
 * Gives Java and Kotlin callers one static entry point to the family, member, room and room-tag
 * use cases, and to room-info and room-tag listener registration. Each method looks up
 * FamilyManagerHub.getInstance() on every call and forwards to it, so this object keeps no state
 * of its own. @JvmStatic lets Java call these as plain static methods without going through
 * INSTANCE.
 */
package com.calverex.smart.family

import com.calverex.smart.family.callback.RoomTagChangeListener
import com.calverex.smart.family.usecase.FamilyManagerHub
import com.calverex.smart.family.usecase.interf.IFamilyRoomUseCase
import com.calverex.smart.family.usecase.interf.IFamilyUseCase
import com.calverex.smart.family.usecase.interf.IMemberUseCase
import com.calverex.smart.family.usecase.interf.IRoomTagUseCase
import com.calverex.smart.home.sdk.api.IThingHomeRoomInfoChangeListener

object FamilyManagerCoreKit {
    @JvmStatic
    fun getFamilyUseCase(): IFamilyUseCase = FamilyManagerHub.getInstance().createFamilyUseCase()

    @JvmStatic
    fun getMemberUseCase(): IMemberUseCase = FamilyManagerHub.getInstance().createMemberUseCase()

    @JvmStatic
    fun getRoomTagUseCase(): IRoomTagUseCase =
        FamilyManagerHub.getInstance().createRoomTagUseCase()

    @JvmStatic
    fun getFamilyRoomUseCase(): IFamilyRoomUseCase =
        FamilyManagerHub.getInstance().createFamilyRoomUseCase()


    /**
     * Room-info listeners are keyed by homeId, so undo a registration by calling
     * unregisterRoomInfoListener with the same homeId and the same listener object.
     */
    @JvmStatic
    fun registerRoomInfoListener(
        homeId: Long,
        listener: IThingHomeRoomInfoChangeListener
    ) {
        FamilyManagerHub.getInstance().registerRoomInfoListener(homeId, listener)
    }

    /**
     * Room-tag listeners take no homeId; removeRoomTagListener needs the same listener instance
     * that was added here.
     */
    @JvmStatic
    fun addRoomTagListener(listener: RoomTagChangeListener) {
        FamilyManagerHub.getInstance().registerRoomTagListener(listener)
    }

    @JvmStatic
    fun removeRoomTagListener(listener: RoomTagChangeListener) {
        FamilyManagerHub.getInstance().unregisterRoomTagListener(listener)
    }

    @JvmStatic
    fun unregisterRoomInfoListener(
        homeId: Long,
        listener: IThingHomeRoomInfoChangeListener
    ) {
        FamilyManagerHub.getInstance().unregisterRoomInfoListener(homeId, listener)
    }
}
