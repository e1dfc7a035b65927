/*
 * Callback that receives the RoomBean of a room the user tapped.
 */
package com.calverex.smart.rooms.adapter

import com.calverex.smart.family.bean.RoomBean

interface RoomItemClickListener {
    fun onRoomClick(data: RoomBean)
}
