package com.calverex.smart.family.bean

/** A room tag as the cloud's tag list returns it. */
class RoomTagVO {
    var id: Long = 0L
    var name: String? = null
    var displayOrder: Int = 0
}
