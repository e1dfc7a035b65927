/*
 * Callback contract for click and edit events on a single room.
 */
package com.calverex.smart.family.roomwithtag.adapter

import com.calverex.smart.family.bean.RoomBean

/**
 * 家庭中房间相关点击事件
 */
interface RoomTagItemClickListener {
    fun onRoomClick(room: RoomBean)
    fun onRoomEdit(room: RoomBean)
}
