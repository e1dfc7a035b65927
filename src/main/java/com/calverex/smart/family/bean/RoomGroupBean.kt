package com.calverex.smart.family.bean

import java.io.Serializable

/** A room tag with its rooms; id 0 holds the rooms under no tag. */
data class RoomGroupBean(
    var roomGroupId: Long = 0L,
    var roomGroupName: String? = null,
    var rooms: List<RoomBean> = emptyList(),
    var displayOrder: Int = 0,
) : Serializable {

    /** The order under the name that the tag list's callers set it by. */
    var index: Int
        get() = displayOrder
        set(value) {
            displayOrder = value
        }
}
