/*
 * Locates a room by id and name, with an optional group; both index fields default to -1.
 */
package com.calverex.smart.scene.home.optimize

data class RoomBelongData(
    val roomId: Long,
    val roomName: String,
    val roomIndex: Int = -1,
    val roomGroupId: Long? = null,
    val roomGroupName: String? = null,
    val roomGroupIndex: Int? = -1,
)
