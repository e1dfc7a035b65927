/*
 * Turns long-press drags in the management list into reorder calls: a grid (spanCount above 1) may
 * drag in four directions and a single column only up and down, with swiping off, and each drag
 * step reaches ISwap.onSwap.
 */
package com.calverex.smart.device.list.management.widget

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/** Long-press drag of the management list's cards; each move is handed to [swap]. */
class DragCallback(private val swap: ISwap, spanCount: Int) : ItemTouchHelper.SimpleCallback(
    if (spanCount > 1) ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
    else ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0
) {
    /**
     * ItemTouchHelper calls this each time the dragged card passes another, so crossing three
     * cards gives three onSwap calls; returning true accepts each step.
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        swap.onSwap(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        return true
    }

    /**
     * Swipe directions are 0, so nothing needs doing here.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
}
