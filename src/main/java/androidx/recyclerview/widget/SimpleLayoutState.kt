/*
 * Tracks the running heights of a left and a right column while items are laid out. Full-span
 * types (1, 4, 5, 99) move both columns to one height. Types 2 and 3 add to a single column, the
 * left one when leftOf is -1. recordLayout derives heights from a view that is already positioned,
 * while addItemHeight works from measured heights alone.
 */
package androidx.recyclerview.widget

import android.view.View
import kotlin.math.max
import kotlin.math.min

internal class SimpleLayoutState(
    private var leftTop: Int = 0,
    private var rightTop: Int = 0
) {

    fun setBothHeights(height: Int) {
        leftTop = height
        rightTop = height
    }

    fun getHeight(isLeft: Boolean): Int {
        return if (isLeft) leftTop else rightTop
    }

    val maxHeight: Int
        get() = max(leftTop, rightTop)

    fun getMinHeight(): Int {
        return min(leftTop, rightTop)
    }

    /**
     * Start offset for the next item: full-span items start below the taller column, and column
     * items start at their own column's height. Unknown types get 0.
     */
    fun getHeightForItem(itemInfo: ItemInfo): Int {
        return when (itemInfo.type) {
            1 -> maxHeight
            2, 3 -> getHeight(itemInfo.isLeftUnset)
            4, 5, 99 -> maxHeight
            else -> 0
        }
    }

    fun recordLayout(
        layoutManager: RecyclerView.LayoutManager,
        itemInfo: ItemInfo,
        view: View,
        scrollTop: Boolean
    ) {
        when (itemInfo.type) {
            1 -> setBothHeights(
                layoutManager.getDecoratedBottom(
                    view
                )
            )

            2, 3 -> {
                // If that column still sits at the top padding during a scroll to the top, both
                // columns are first reset to the view's top. For example, paddingTop 16, top 40
                // and height 100 give left 140 and right 40.
                if (getHeight(itemInfo.isLeftUnset) == layoutManager.paddingTop && scrollTop && itemInfo.isLeftUnset) {
                    setBothHeights(layoutManager.getDecoratedTop(view))
                }
                addHeight(itemInfo.isLeftUnset, layoutManager.getDecoratedMeasuredHeight(view))
            }

            4, 5, 99 -> setBothHeights(
                layoutManager.getDecoratedBottom(
                    view
                )
            )
        }
    }

    fun addItemHeight(
        layoutManager: RecyclerView.LayoutManager,
        itemInfo: ItemInfo,
        view: View
    ) {
        when (itemInfo.type) {
            // Full-span items stack below the taller column and leave both columns level.
            1 -> setBothHeights(maxHeight + layoutManager.getDecoratedMeasuredHeight(view))
            2, 3 -> {
                if (itemInfo.isLeftUnset) {
                    leftTop += layoutManager.getDecoratedMeasuredHeight(view)
                } else {
                    rightTop += layoutManager.getDecoratedMeasuredHeight(view)
                }
            }

            4, 5, 99 -> setBothHeights(maxHeight + layoutManager.getDecoratedMeasuredHeight(view))
        }
    }

    fun addHeight(isLeft: Boolean, height: Int) {
        if (isLeft) {
            leftTop += height
        } else {
            rightTop += height
        }
    }
}
