/*
 * Computes the gaps around each scene tile in a RecyclerView, whose layout manager must be a
 * GridLayoutManager or the cast below throws. Tiles that fill every span get the edge margin on
 * both sides, while narrower tiles split the item margin by column. Every computed offset is also
 * stored in view tags. When a holder has no adapter position, the offsets from its last measured
 * pass are reused instead of being recomputed.
 */
package com.calverex.smart.rooms.devices

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.adv.R
import com.calverex.smart.homepage.getResourceDimen

class SceneManagementDecoration : RecyclerView.ItemDecoration() {
    private val topMargin: Int by lazy {
        getResourceDimen(com.calverex.smart.theme.R.dimen.item_margin)
    }

    private val edgeMargin: Int by lazy {
        getResourceDimen(com.calverex.smart.theme.R.dimen.edge_margin)
    }

    private val itemMargin: Int by lazy {
        getResourceDimen(com.calverex.smart.theme.R.dimen.item_margin)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val lm = parent.layoutManager as GridLayoutManager
        val holder = parent.getChildViewHolder(view)
        if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) {
            // No adapter position: reuse the offsets stored on the view last time
            val left = view.getTag(R.id.view_left_offset) as Int? ?: 0
            val top = view.getTag(R.id.view_top_offset) as Int? ?: 0
            val right = view.getTag(R.id.view_right_offset) as Int? ?: 0
            val bottom = view.getTag(R.id.view_bottom_offset) as Int? ?: 0
            outRect.set(left, top, right, bottom)
            return
        }
        // For two columns with itemMargin 16, span index 0 gets left 16 and right 8, and span
        // index 1 gets left 8 and right 16, so the gap between the columns is also 16.
        val spanIndex = lm.spanSizeLookup.getSpanIndex(holder.bindingAdapterPosition, lm.spanCount)
        val spanSize = lm.spanSizeLookup.getSpanSize(holder.bindingAdapterPosition)
        outRect.top = topMargin
        // A tile whose span size equals the span count fills the whole row, so it lines up with
        // the edge margin instead of the column split.
        if (spanSize == lm.spanCount) {
            outRect.left = edgeMargin
            outRect.right = edgeMargin
        } else {
            outRect.left = if (spanIndex != 0) itemMargin / 2 else itemMargin
            outRect.right = if (spanIndex == 0) itemMargin / 2 else itemMargin
        }
        // These tags are what the NO_POSITION branch above reads back; bottom is never assigned
        // here, so it stores whatever outRect already held.
        view.setTag(R.id.view_left_offset, outRect.left)
        view.setTag(R.id.view_top_offset, outRect.top)
        view.setTag(R.id.view_right_offset, outRect.right)
        view.setTag(R.id.view_bottom_offset, outRect.bottom)
    }
}
