package com.calverex.smart.scene.construct.detail

/**
 * 围绕Room的数据
 */
data class RoomWithTagsData(
    var roomId: Long,
    var roomName: String,
    var roomGroupId: Long?,
    var roomGroupName: String?
)
