package com.calverex.smart.family.roomwithtag.iview.drag

/**
 * One row of a [BaseItemAdapter] that [ItemDragHelper] can drag: whether it may be picked up,
 * whether other rows may be moved over it, and the visibility the helper gives it while it is
 * being dragged.
 */
interface ItemData {
    fun isDraggable(): Boolean
    fun isMovable(): Boolean
    fun isSortable(): Boolean
    fun setVisibility(vis: Int)
}
