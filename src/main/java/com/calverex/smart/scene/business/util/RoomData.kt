package com.calverex.smart.scene.business.util

/**
 * A room of the current home, as the scene's device and category choosers group their items by it.
 */
data class RoomData(val roomId: Long, val name: String?)
