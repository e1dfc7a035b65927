package com.calverex.smart.scene.home.optimize

/** Told the room (and its position in the filter bar) that was picked in the room filter. */
interface OnRoomClickListener {
    fun onRoomClick(roomId: Long, position: Int)
}
