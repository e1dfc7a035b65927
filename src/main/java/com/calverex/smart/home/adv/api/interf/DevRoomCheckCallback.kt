package com.calverex.smart.home.adv.api.interf

/**
 * Gets the rooms checked in the room dialog.
 */
interface DevRoomCheckCallback {
    fun onCompleteSelected(roomIds: MutableList<Long>)
}
