/*
 * Holds the room row's views taken from its binding, plus the DragRoomItem set during binding, so
 * the row's current item can be read from the holder.
 */
package com.calverex.smart.family.roomwithtag.adapter

import com.calverex.smart.family.main.view.databinding.RoomtagManagmentRoomItemBinding
import com.calverex.smart.family.roomwithtag.iview.drag.BaseViewHolder

class RoomDragItemViewHolder(itemView: RoomtagManagmentRoomItemBinding) : BaseViewHolder(itemView.root) {

    var itemData: DragRoomItem? = null

    val imvremove = itemView.imvremove
    val rlTouch = itemView.rlTouch
    val tvRoom = itemView.tvRoom
    val tvDevNum = itemView.tvDevNum

}
