package com.calverex.smart.scene.home.manual

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.type.DimenType

/**
 *
 * @param spanCount Span count
 * @param spacing The fixed item min spacing
 * @param lastSpacing The flexible item min spacing
 * @param includeEdge Whether the item includes the edge
 *
 */
class DelayGridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val lastSpacing: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val layoutManager = parent.layoutManager as GridLayoutManager?

        //Get the index of the current view to judge whether it is the flexible option
        if (layoutManager == null) return
        // This can be NO_POSITION for a view being removed, and that value goes unchecked into the
        // span lookup below.
        val position = parent.getChildAdapterPosition(view)
        val totalCount = layoutManager.itemCount

        // A full-width item is treated as the flexible option and gets fixed top and bottom
        // margins instead of grid spacing.
        when (layoutManager.spanSizeLookup.getSpanSize(position)) {
            spanCount -> {
                outRect.top = ThingThemeUtil.dp2px(
                    MicroContext.getApplication(),
                    ThingTheme.getDimen(DimenType.P4)
                )
                outRect.bottom = UIUtil.dp2px(
                    MicroContext.getApplication(),
                    10f
                )
            }
            else -> {
                //For other cases, to calculate the spacing between other options
                //Other entry locations
                val column = layoutManager.spanSizeLookup.getSpanIndex(position, spanCount)
                // Each column gets a slice of the spacing so all cells keep equal width. Example
                // with spacing 12 and spanCount 3: column 0 gets left 12 and right 4, column 1
                // gets 8 and 8, column 2 gets 4 and 12.
                if (includeEdge) {
                    outRect.left = spacing - column * spacing / spanCount
                    outRect.right = (column + 1) * spacing / spanCount
                    outRect.top = spacing
                    outRect.bottom = spacing
                } else {
                    // Without edges the outer sides are 0. Example with spacing 12 and spanCount
                    // 3: column 0 gets left 0 and right 8, and column 2 gets left 8 and right 0.
                    outRect.left = column * spacing / spanCount
                    outRect.right = spacing - (column + 1) * spacing / spanCount
                    outRect.top = spacing
                }
            }
        }
    }
}
