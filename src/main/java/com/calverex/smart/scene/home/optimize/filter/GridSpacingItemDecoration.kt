/*
 * Sets grid item offsets: full-width items get a themed top and 10dp bottom, while other items
 * split spacing by column so adjacent gaps total spacing.
 */
package com.calverex.smart.scene.home.optimize.filter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.type.DimenType

class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {

        // With no layout manager the item keeps zero offsets.
        val layoutManager = parent.layoutManager as GridLayoutManager? ?: return

        val position = parent.getChildAdapterPosition(view)
        val spanSize = layoutManager.spanSizeLookup.getSpanSize(position)

        if (spanSize == spanCount) {
            // Header 占满全部列时
            outRect.top = ThingThemeUtil.dp2px(MicroContext.getApplication(),
                ThingTheme.getDimen(DimenType.P4))
            outRect.bottom = UIUtil.dp2px( MicroContext.getApplication(),10f)
            return
        }

        // 普通网格 item 的装饰
        val column = layoutManager.spanSizeLookup.getSpanIndex(position, spanCount)
        val nextColumn = column + 1

        // 计算当前 item 前面是否存在 header
        val previousSpanSize = layoutManager.spanSizeLookup.getSpanSize(position - nextColumn)

        // position minus nextColumn is the item before this row's first cell; if it spans all
        // columns, this row sits directly under a header.
        val isSameLine = previousSpanSize == spanCount
        if (includeEdge) {
            // With spanCount 3 and spacing 30, columns 0, 1, 2 get left 30, 20, 10 and right 10,
            // 20, 30.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = nextColumn * spacing / spanCount
            outRect.top = spacing
            outRect.bottom = spacing
        } else {
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - nextColumn * spacing / spanCount
            // A row directly under a header gets no top offset.
            outRect.top = if (isSameLine) 0 else spacing
        }
    }

}
