/*
 * Holds one room chip's id, name, checked state and optional room-group details.
 */
package com.calverex.smart.scene.home.optimize

class RoomFilterData(
    val roomId: Long,
    val roomName: String,
    val checked: Boolean?,

    val roomGroupId: Long?,
    val roomGroupName: String?,
    val roomGroupIndex: Int?,
)
