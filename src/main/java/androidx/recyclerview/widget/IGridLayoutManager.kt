/*
 * Contract that DragCallback needs from a grid layout manager. Item types decide the drag and drop
 * rules, setDragging reports drag state, and the three find*DropTarget methods pick a target from
 * the candidates for the pointer position, one method per item type.
 */
package androidx.recyclerview.widget

import android.view.View

interface IGridLayoutManager {
    fun getItemType(viewHolder: RecyclerView.ViewHolder): Int
    fun setDragging(isDragging: Boolean)
    fun findFirstVisibleItemPosition(): Int
    fun findLastVisibleItemPosition(): Int
    fun findChildViewByPosition(position: Int): View?
    fun getDecoratedTop(view: View): Int
    fun getDecoratedBottom(view: View): Int
    fun findCenterDropTarget(
        selected: RecyclerView.ViewHolder,
        dropTargets: List<RecyclerView.ViewHolder>,
        curX: Int,
        curY: Int
    ): RecyclerView.ViewHolder?

    fun findBottomDropTarget(
        selected: RecyclerView.ViewHolder,
        dropTargets: List<RecyclerView.ViewHolder>,
        curX: Int,
        curY: Int
    ): RecyclerView.ViewHolder?

    fun findTopDropTarget(
        selected: RecyclerView.ViewHolder,
        dropTargets: List<RecyclerView.ViewHolder>,
        curX: Int,
        curY: Int
    ): RecyclerView.ViewHolder?
}
