package com.calverex.smart.family.bean

import java.io.Serializable

/** A room tag with its rooms; id 0 holds the rooms under no tag. */
data class RoomGroupBean(
    val roomGroupId: Long,
    val roomGroupName: String?,
    val rooms: List<RoomBean>,
    val displayOrder: Int,
) : Serializable
