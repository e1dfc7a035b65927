package com.calverex.smart.home.adv.api.interf

/**
 * Gets the one room chosen in the room dialog; null when none is.
 */
interface DevRoomSelectCallback {
    fun onCompleteSelected(roomId: Long?)
}
