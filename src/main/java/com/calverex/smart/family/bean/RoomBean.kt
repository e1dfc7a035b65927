package com.calverex.smart.family.bean

import java.io.Serializable

/** A room as the room lists show it: its tag (room group), its name and how many devices it holds. */
data class RoomBean(
    val tagId: Long,
    val tagName: String?,
    val roomId: Long,
    val roomName: String?,
    var devSize: Int,
    val displayOrder: Int,
) : Serializable {

    constructor(roomId: Long, roomName: String?, devSize: Int, displayOrder: Int) :
        this(0L, "", roomId, roomName, devSize, displayOrder)
}
