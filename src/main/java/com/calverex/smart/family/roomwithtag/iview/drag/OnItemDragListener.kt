package com.calverex.smart.family.roomwithtag.iview.drag

import androidx.recyclerview.widget.RecyclerView

/** Told by [ItemDragHelper] when a drag ends: the list the row was dropped in and where. */
open class OnItemDragListener {
    open fun onDragFinish(recyclerView: RecyclerView?, itemRecyclerPos: Int, itemPos: Int) {}
}
