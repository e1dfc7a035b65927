/*
 * A drag-list item for one room, holding its name, id and device count. setVisibility stores a
 * flag in visibe, which the drag adapter reads to hide the row.
 */
package com.calverex.smart.family.roomwithtag.adapter

import com.calverex.smart.family.roomwithtag.iview.drag.ItemData

class DragRoomItem(
    val roomName: String = "",
    val roomId: Long = 0,
    val roomDevNum: Int = 0,
    var visibe: Int = 0,
    private val isDrag: Boolean = true,
    private val isMove: Boolean = true
) : ItemData {



    override fun isDraggable(): Boolean = isDrag

    override fun isMovable(): Boolean = isMove

    override fun isSortable(): Boolean = true

    override fun setVisibility(vis: Int) {
        visibe = vis
    }

}
