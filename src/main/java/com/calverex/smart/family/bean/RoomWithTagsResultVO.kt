package com.calverex.smart.family.bean

/** The cloud's room map of a home: all its rooms, and the rooms under each tag id. */
class RoomWithTagsResultVO {
    var rooms: List<RoomInfoVO>? = null
    var roomGroupMap: Map<String, List<RoomInfoVO>>? = null
}

/** One room in the room map. */
class RoomInfoVO {
    var id: Long = 0L
    var name: String? = null
}
