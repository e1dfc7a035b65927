/*
 * Adds spacing around grid cells in a RecyclerView and splits each gap between neighbouring
 * columns so that every column keeps the same width.
 */
package com.calverex.smart.light.album.widget

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GalleryItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val footerSpacing: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    init {
        Paint().apply {
            color = Color.WHITE
            isAntiAlias = true
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view not yet bound can report position -1; such views and a missing adapter get no offsets.
        if (position == RecyclerView.NO_POSITION || parent.adapter == null) return
        val itemCount = parent.adapter!!.itemCount
        val column = position % spanCount

        // With edges, for example spanCount 3 and spacing 30, the columns get left/right offsets
        // of 30/10, 20/20 and 10/30. Each inner gap then totals 30, and so does each outer edge;
        // the first row also gets top spacing.
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            if (position < spanCount) {
                outRect.top = spacing
            }
            outRect.bottom = spacing
        } else {
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) {
                outRect.top = spacing
            }
            if (position == itemCount - 1) {
                outRect.bottom = spacing + footerSpacing
            } else {
                outRect.bottom = 0
            }
        }
    }
}
