/*
 * Lazy initializer returning the tracker from RoomTagChangeTrack.getInstance().
 */
package com.calverex.smart.family

import com.calverex.smart.family.usecase.RoomTagChangeTrack

object TrackFactory: () -> RoomTagChangeTrack {
    override fun invoke(): RoomTagChangeTrack {
        return RoomTagChangeTrack.getInstance()
    }
}
