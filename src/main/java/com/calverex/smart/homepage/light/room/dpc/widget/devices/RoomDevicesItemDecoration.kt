/*
 * Sets the spacing around each tile in a grid of room devices. Tiles that fill the whole row get
 * `space` on both sides. Split tiles get `margin` on their outer side and half of it toward their
 * neighbour. Every result is stored on the view as tags, so a later pass that has no adapter
 * position can reuse it.
 */
package com.calverex.smart.homepage.light.room.dpc.widget.devices

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.homepage.getResourceDimen
import com.calverex.smart.light.scene.home.R

class RoomDevicesItemDecoration : RecyclerView.ItemDecoration() {

    private val space by lazy {
        getResourceDimen(com.calverex.smart.theme.R.dimen.item_space)
    }
    private val margin by lazy {
        getResourceDimen(com.calverex.smart.theme.R.dimen.item_margin)
    }
    private val halfMargin by lazy {
        // Integer division rounds down, so a 15 px margin gives a 7 px half.
        margin / 2
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // With any other layout manager the method returns before setting anything, so the tile
        // gets no offsets from here.
        val layoutManager = parent.layoutManager as? GridLayoutManager ?: return
        val viewHolder = parent.getChildViewHolder(view)
        if (viewHolder.bindingAdapterPosition == RecyclerView.NO_POSITION) {
            // Without an adapter position, reuse the offsets stored on the view last time
            val left = view.getTag(R.id.item_offset_left) as Int? ?: 0
            val top = view.getTag(R.id.item_offset_top) as Int? ?: 0
            val right = view.getTag(R.id.item_offset_right) as Int? ?: 0
            val bottom = view.getTag(R.id.item_offset_bottom) as Int? ?: 0
            outRect.set(left, top, right, bottom)
            return
        }
        val spanIndex = layoutManager.spanSizeLookup.getSpanIndex(
            viewHolder.bindingAdapterPosition,
            layoutManager.spanCount
        )
        val spanSize = layoutManager.spanSizeLookup.getSpanSize(viewHolder.bindingAdapterPosition)

        // Only top is set here; bottom keeps whatever value outRect already holds.
        outRect.top = margin

        if (spanSize == layoutManager.spanCount) {
            outRect.left = space
            outRect.right = space
        } else {
            // For spanIndex 0 with margin 16, left is 16 and right is 8; any other span index gets
            // left 8 and right 16.
            outRect.left = if (spanIndex == 0) margin else halfMargin
            outRect.right = if (spanIndex == 0) halfMargin else margin
        }

        // These tags are what the no-position branch above reads back, so they must record the
        // final four offsets.
        view.setTag(R.id.item_offset_left, outRect.left)
        view.setTag(R.id.item_offset_top, outRect.top)
        view.setTag(R.id.item_offset_right, outRect.right)
        view.setTag(R.id.item_offset_bottom, outRect.bottom)
    }
}
