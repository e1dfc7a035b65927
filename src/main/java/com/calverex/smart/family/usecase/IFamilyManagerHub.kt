/*
 * Declares what a family module hands out: four factories, one for each use case interface in the
 * interf package. Each of these extends BaseUseCase, so whoever takes one ends it with onDestroy.
 * It also declares paired register and unregister calls for room info listeners, which are tied to
 * a home id, and for room tag listeners, which are not.
 */
package com.calverex.smart.family.usecase

import com.calverex.smart.family.callback.RoomTagChangeListener
import com.calverex.smart.family.usecase.interf.IFamilyRoomUseCase
import com.calverex.smart.family.usecase.interf.IFamilyUseCase
import com.calverex.smart.family.usecase.interf.IMemberUseCase
import com.calverex.smart.family.usecase.interf.IRoomTagUseCase
import com.calverex.smart.home.sdk.api.IThingHomeRoomInfoChangeListener

/**
 * Makes the family use cases and keeps the room and room-tag listeners.
 */
interface IFamilyManagerHub {
    fun createFamilyUseCase(): IFamilyUseCase

    fun createMemberUseCase(): IMemberUseCase

    fun createRoomTagUseCase(): IRoomTagUseCase

    fun createFamilyRoomUseCase(): IFamilyRoomUseCase

    fun registerRoomInfoListener(homeId: Long, listener: IThingHomeRoomInfoChangeListener)

    fun registerRoomTagListener(listener: RoomTagChangeListener)

    fun unregisterRoomInfoListener(homeId: Long, listener: IThingHomeRoomInfoChangeListener)

    fun unregisterRoomTagListener(listener: RoomTagChangeListener)
}
