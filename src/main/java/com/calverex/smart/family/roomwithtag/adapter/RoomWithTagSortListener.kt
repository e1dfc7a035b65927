package com.calverex.smart.family.roomwithtag.adapter

/**
 * The room sort screen's listener: the new order (the tags' ids in their order, and each tag's
 * room ids in theirs, the rooms without a tag under "0") and a room's delete button.
 */
interface RoomWithTagSortListener {
    fun onSortChanged(tags: MutableList<String>, sort: Map<String, MutableList<String>>)
    fun onRoomDelete(roomTagsId: Long, index: Int, roomId: Long, name: String, roomDevNum: Int)
}
