/*
 * ItemTouchHelper callback that lets grid items be dragged in all four directions but never
 * swiped. Item types from IGridLayoutManager decide three things: what may be dragged, what may be
 * dropped on, and which finder picks the drop target. Each accepted move is passed to swapCallback
 * as two adapter positions. The start and end of a drag are reported back to the layout manager.
 */
package androidx.recyclerview.widget

import com.calverex.basic.pad.ThingPadUtil

class DragCallback(
    private val gridLayoutManager: IGridLayoutManager,
    private val swapCallback: (Int, Int) -> Unit
) : ItemTouchHelper.SimpleCallback(0, 0) {

    /**
     * Starts true; while false, getMovementFlags returns 0, so no new drag can begin.
     */
    private var dragEnabled: Boolean = true

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        // 判断是否允许拖动
        if (gridLayoutManager.getItemType(viewHolder) == 99 || !dragEnabled) {
            return 0 // 不允许拖动,设置为0
        }
        return ItemTouchHelper.Callback.makeMovementFlags(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0
        )
    }

    fun setDragEnabled(enable: Boolean) {
        dragEnabled = enable
    }

    /** [setDragEnabled] under the short name the card editor calls. */
    fun c(enable: Boolean) = setDragEnabled(enable)

    override fun canDropOver(
        recyclerView: RecyclerView,
        current: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val targetType = gridLayoutManager.getItemType(target)
        // Only types 1 to 5 accept a drop, so type 99 items are never targets.
        return targetType == 3 || targetType == 2 || targetType == 1 || targetType == 4 || targetType == 5
    }

    override fun chooseDropTarget(
        selected: RecyclerView.ViewHolder,
        dropTargets: MutableList<RecyclerView.ViewHolder>,
        curX: Int,
        curY: Int
    ): RecyclerView.ViewHolder? {
        // Pads keep ItemTouchHelper's default choice. Elsewhere the selected item's type picks the
        // finder, and any other type returns null, so no move happens.
        if (ThingPadUtil.isPad()) {
            return super.chooseDropTarget(selected, dropTargets, curX, curY)
        }
        when (gridLayoutManager.getItemType(selected)) {
            2 -> {
                return gridLayoutManager.findBottomDropTarget(selected, dropTargets, curX, curY)
            }

            3 -> {
                return gridLayoutManager.findTopDropTarget(selected, dropTargets, curX, curY)
            }

            1, 4, 5 -> {
                return gridLayoutManager.findCenterDropTarget(selected, dropTargets, curX, curY)
            }
            else -> return null;
        }
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        swapCallback(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        // Returning true tells ItemTouchHelper the move was accepted once swapCallback has run.
        return true
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // On release ItemTouchHelper passes a non-drag state, so the layout manager then gets
        // setDragging(false).
        super.onSelectedChanged(viewHolder, actionState)
        // 通知 LayoutManager 拖动状态
        gridLayoutManager.setDragging(actionState == ItemTouchHelper.ACTION_STATE_DRAG)
    }
}
