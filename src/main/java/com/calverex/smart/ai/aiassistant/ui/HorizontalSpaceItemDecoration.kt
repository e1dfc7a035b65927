package com.calverex.smart.ai.aiassistant.ui

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves spaceDp between the items of a horizontal list; with includeEdge the same space also
 * stands before the first item and after the last.
 */
class HorizontalSpaceItemDecoration(
    context: Context,
    spaceDp: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    private val space = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, spaceDp.toFloat(), context.resources.displayMetrics
    ).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val last = state.itemCount - 1
        outRect.left = if (position == 0) (if (includeEdge) space else 0) else space
        outRect.right = if (position == last && includeEdge) space else 0
    }
}
