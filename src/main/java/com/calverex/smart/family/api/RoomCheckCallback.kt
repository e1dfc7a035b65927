package com.calverex.smart.family.api

/**
 * Answer of the multi-room picker: the rooms that were checked.
 */
interface RoomCheckCallback {
    fun onCompleteSelected(roomIds: MutableList<Long>)
}
