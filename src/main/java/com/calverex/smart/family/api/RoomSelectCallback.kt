package com.calverex.smart.family.api

/**
 * Answer of the room picker: the room that was chosen, or null for none.
 */
interface RoomSelectCallback {
    fun onCompleteSelected(roomId: Long?)
}
