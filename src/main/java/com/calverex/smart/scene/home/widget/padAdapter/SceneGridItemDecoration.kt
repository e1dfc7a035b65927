/*
 * Computes spacing around each item of a grid laid out by GridLayoutManager. Neighbouring items
 * each get half the gap, the first row gets no top space, and the last row gets the full gap below
 * it. Items that fill a whole row get only vertical offsets. Items that share a row also get
 * horizontal half-gaps on the sides that face other columns.
 */
package com.calverex.smart.scene.home.widget.padAdapter

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SceneGridItemDecoration(
    private val mContext: Context,
    private val mSpace: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The parent must use a GridLayoutManager, since this cast has no fallback.
        val manager = parent.layoutManager as GridLayoutManager
        val position = parent.getChildAdapterPosition(view)
        val itemCount = manager.itemCount
        val spanCount = manager.spanCount
        val spanIndex = manager.spanSizeLookup.getSpanIndex(position, spanCount)
        val spanSize = manager.spanSizeLookup.getSpanSize(position)

        // The half gap is computed with integer division, so mSpace 9 gives halfSpace 4, and two
        // neighbours end up 8 apart rather than 9.
        val halfSpace = mSpace / 2
        if (spanSize == spanCount) {
            // one column
            outRect.top = if (position == 0) 0 else halfSpace
            outRect.bottom = if (position == itemCount - 1) mSpace else halfSpace
        } else {
            // multi columns

            // 如果设置非等分宽占row的话，数据seeds比较复杂
            val firstRowSize = spanCount / manager.spanSizeLookup.getSpanSize(0)
            val lastRowSize = spanCount / manager.spanSizeLookup.getSpanSize(itemCount - 1)
            val lastSpanIndex = manager.spanSizeLookup.getSpanIndex(itemCount - 1, spanCount)
            // items of the first row get no top offset, items of the last row get the full bottom space
            val rowOffset = if (position < firstRowSize) 0 else halfSpace
            // With 7 items, span size 1 and spanCount 3, lastRowSize is 3 and lastSpanIndex is 0,
            // because item 6 starts the last row. Item 4 (spanIndex 1) passes the position check,
            // but 1 > 0 gives it halfSpace, while item 6 gets mSpace.
            val bottom = if (position < itemCount - lastRowSize || spanIndex < 0 || spanIndex > lastSpanIndex) {
                halfSpace
            } else {
                mSpace
            }
            // The outer edges stay 0, so the first column has no left offset and the last column
            // has no right offset.
            if (spanIndex == 0) {
                // first column
                outRect.right = halfSpace
                outRect.top = rowOffset
                outRect.bottom = bottom
            } else if (spanIndex + spanSize >= spanCount) {
                // last column
                outRect.left = halfSpace
                outRect.top = rowOffset
                outRect.bottom = bottom
            } else {
                // inner column
                outRect.left = halfSpace
                outRect.right = halfSpace
                outRect.top = rowOffset
                outRect.bottom = bottom
            }

        }
    }

    companion object

}
