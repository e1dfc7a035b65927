/*
 * Callback reporting the id of the room a user selected.
 */
package com.calverex.smart.rooms.fragement

interface SelectRoomCallback {
    fun onRoomSelected(roomId: Long)
}
