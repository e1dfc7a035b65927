/*
 * Each create method builds a new implementation on every call, so two callers never share a
 * use-case object through the hub. Room info listeners are keyed by home id and handled by
 * FamilyChangeTrack. Room tag listeners go into RoomTagChangeTrack's de-duplicated list and are
 * not tied to a family.
 */
package com.calverex.smart.family.usecase

import com.calverex.smart.family.FamilyRoomUseCaseImpl
import com.calverex.smart.family.FamilyUseCaseImpl
import com.calverex.smart.family.MemberUseCaseImpl
import com.calverex.smart.family.RoomTagUseCaseImpl
import com.calverex.smart.family.callback.RoomTagChangeListener
import com.calverex.smart.family.usecase.interf.IFamilyRoomUseCase
import com.calverex.smart.family.usecase.interf.IFamilyUseCase
import com.calverex.smart.family.usecase.interf.IMemberUseCase
import com.calverex.smart.family.usecase.interf.IRoomTagUseCase
import com.calverex.smart.home.sdk.api.IThingHomeRoomInfoChangeListener

/**
 * Creates the family use cases and forwards listener registration
 * to the change trackers.
 */
class FamilyManagerHub : IFamilyManagerHub {

    companion object {

        /**
         * Eager singleton, built when the companion is first touched.
         */
        private val INSTANCE = FamilyManagerHub()

        fun getInstance(): FamilyManagerHub {
            return INSTANCE
        }
    }

    override fun createFamilyUseCase(): IFamilyUseCase {
        // Returns a fresh instance each time, so state is not shared between callers.
        return FamilyUseCaseImpl()
    }

    override fun createMemberUseCase(): IMemberUseCase {
        return MemberUseCaseImpl()
    }

    override fun createRoomTagUseCase(): IRoomTagUseCase {
        return RoomTagUseCaseImpl()
    }

    override fun createFamilyRoomUseCase(): IFamilyRoomUseCase {
        return FamilyRoomUseCaseImpl()
    }

    override fun registerRoomInfoListener(
        homeId: Long,
        listener: IThingHomeRoomInfoChangeListener
    ) {
        // The same home id must be passed to unregisterRoomInfoListener, because removal is done
        // on an instance for that id.
        FamilyChangeTrack.getInstance().registerRoomInfoListener(homeId, listener)
    }

    override fun registerRoomTagListener(listener: RoomTagChangeListener) {
        // Registering a listener that is already present leaves a single entry, so it is still
        // notified once per event.
        RoomTagChangeTrack.getInstance().addListener(listener)
    }

    override fun unregisterRoomInfoListener(
        homeId: Long,
        listener: IThingHomeRoomInfoChangeListener
    ) {
        FamilyChangeTrack.getInstance().unregisterRoomInfoListener(homeId, listener)
    }

    override fun unregisterRoomTagListener(listener: RoomTagChangeListener) {
        RoomTagChangeTrack.getInstance().removeListener(listener)
    }
}
