/*
 * Drags rows between the nested lists of an outer RecyclerView. startDrag records the row and its
 * list and hides the row. Every touch event the screen hands in then goes to handleTouchEvent,
 * which moves the row under the finger on each move, using raw screen coordinates to find the
 * innermost list and the row beneath them. When the finger lifts or the gesture is cancelled, the
 * row is shown again and the listener gets its list and positions. The helper keeps dragItem and
 * dragList set only between startDrag and that lift.
 */
package com.calverex.smart.family.roomwithtag.iview.drag

import android.app.Activity
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Drags a row of one of the lists nested in [recyclerView] (each a [BaseItemAdapter]): [startDrag]
 * picks the row up (hidden while dragged), the screen's touch events, handed in through
 * [handleTouchEvent], move it over the rows of its own list or into another nested list, and the
 * lift of the finger drops it and tells the [OnItemDragListener].
 */
class ItemDragHelper(private val activity: Activity, private val recyclerView: RecyclerView) {

    /**
     * dragItem and dragList are set together in startDrag and cleared together at the drop.
     */
    private var listener: OnItemDragListener? = null
    private var dragList: RecyclerView? = null
    private var dragItem: ItemData? = null

    fun setOnItemDragListener(listener: OnItemDragListener?) {
        this.listener = listener
    }

    fun startDrag(holder: RecyclerView.ViewHolder) {
        // The holder must be a direct child of a RecyclerView whose adapter is a BaseItemAdapter;
        // otherwise no drag starts.
        val list = holder.itemView.parent as? RecyclerView ?: return
        val adapter = list.adapter as? BaseItemAdapter ?: return
        val position = holder.bindingAdapterPosition
        // This rejects NO_POSITION (-1) as well as rows that may not be dragged.
        if (position !in adapter.dataList.indices || !adapter.getItem(position).isDraggable()) return
        dragList = list
        dragItem = adapter.getItem(position).also { it.setVisibility(View.INVISIBLE) }
        // The row is rebound so it shows its new visibility.
        adapter.notifyItemChanged(position)
    }

    fun handleTouchEvent(ev: MotionEvent): Boolean {
        // Returns false when no drag is under way, so the caller handles the event in the usual
        // way.
        val item = dragItem ?: return false
        val from = dragList ?: return false
        when (ev.actionMasked) {
            // Raw screen coordinates are used because the nested lists sit at different offsets.
            MotionEvent.ACTION_MOVE -> moveTo(item, from, ev.rawX.toInt(), ev.rawY.toInt())
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragItem = null
                dragList = null
                item.setVisibility(View.VISIBLE)
                val adapter = from.adapter as BaseItemAdapter
                // The position in whichever list the row ended up in.
                val position = adapter.dataList.indexOf(item)
                adapter.notifyItemChanged(position)
                // Finds the outer row that holds the list; if there is none, the outer position is
                // NO_POSITION.
                val container = recyclerView.findContainingItemView(from)
                val listPosition = container?.let { recyclerView.getChildAdapterPosition(it) } ?: RecyclerView.NO_POSITION
                listener?.onDragFinish(from, listPosition, position)
            }
        }
        // During a drag, every event is consumed, including ones that are neither a move nor a
        // drop.
        return true
    }

    private fun moveTo(item: ItemData, from: RecyclerView, x: Int, y: Int) {
        val target = findList(recyclerView, x, y) ?: return
        val targetAdapter = target.adapter as? BaseItemAdapter ?: return
        val fromAdapter = from.adapter as BaseItemAdapter
        // Converts the screen point to the target's coordinates, e.g. finger (150,460) over a list
        // at (100,400) gives (50,60).
        val origin = IntArray(2).also { target.getLocationOnScreen(it) }
        val child = target.findChildViewUnder((x - origin[0]).toFloat(), (y - origin[1]).toFloat())
        var to = child?.let { target.getChildAdapterPosition(it) } ?: RecyclerView.NO_POSITION
        val fromPosition = fromAdapter.dataList.indexOf(item)
        if (target === from) {
            if (to == RecyclerView.NO_POSITION || to == fromPosition || !targetAdapter.getItem(to).isMovable()) return
            // A row moving from 1 to 3 turns [a,b,c,d] into [a,c,d,b].
            fromAdapter.dataList.removeAt(fromPosition)
            fromAdapter.dataList.add(to, item)
            fromAdapter.notifyItemMoved(fromPosition, to)
        } else {
            // In another list, an empty area means the row is appended at the end.
            if (to == RecyclerView.NO_POSITION) to = targetAdapter.dataList.size
            else if (!targetAdapter.getItem(to).isMovable()) return
            fromAdapter.dataList.removeAt(fromPosition)
            fromAdapter.notifyItemRemoved(fromPosition)
            targetAdapter.dataList.add(to, item)
            targetAdapter.notifyItemInserted(to)
            // Later moves and the drop now refer to the list the row is in.
            dragList = target
        }
    }

    /** The innermost list of [BaseItemAdapter] rows under the screen point, if any. */
    private fun findList(view: View, x: Int, y: Int): RecyclerView? {
        val origin = IntArray(2).also { view.getLocationOnScreen(it) }
        val rect = Rect(origin[0], origin[1], origin[0] + view.width, origin[1] + view.height)
        // Hidden views are skipped, and so are views that don't contain the point.
        if (!view.isShown || !rect.contains(x, y)) return null
        if (view is ViewGroup) {
            // Children are checked from last to first, so the child drawn on top wins.
            for (i in view.childCount - 1 downTo 0) {
                findList(view.getChildAt(i), x, y)?.let { return it }
            }
        }
        // The view itself counts only when none of its children matched.
        return (view as? RecyclerView)?.takeIf { it.adapter is BaseItemAdapter }
    }
}
