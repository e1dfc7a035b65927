package com.calverex.smart.family.roomwithtag.adapter

import android.view.View

/** The room list management's rows: a tag, a room, and the footer's add room and add tag. */
interface RoomManagementItemClickListener {
    fun onRoomTagClick(tagId: Long, tagName: String, view: View)
    fun onRoomClick(roomId: Long)
    fun onAddRoomClick()
    fun onAddRoomTagClick()
}
