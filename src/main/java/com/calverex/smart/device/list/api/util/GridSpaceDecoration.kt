package com.calverex.smart.device.list.api.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Grid spacing: [topSpacing] above the first row, [horizontalSpacing] split between neighbouring
 * cells, [verticalSpacing] below each row; [includeEdge] also puts the horizontal spacing on the
 * grid's outer sides.
 */
class GridSpaceDecoration(
    private val topSpacing: Int,
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val position = parent.getChildAdapterPosition(view)
        if (position < 0) return
        val column = position % spanCount
        val space = horizontalSpacing.toFloat()
        if (includeEdge) {
            outRect.left = (space - column * space / spanCount).toInt()
            outRect.right = ((column + 1) * space / spanCount).toInt()
        } else {
            outRect.left = (column * space / spanCount).toInt()
            outRect.right = (space - (column + 1) * space / spanCount).toInt()
        }
        outRect.top = if (position < spanCount) topSpacing else 0
        outRect.bottom = verticalSpacing
    }
}
