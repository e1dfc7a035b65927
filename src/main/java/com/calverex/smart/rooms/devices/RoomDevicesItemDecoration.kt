/*
 * Sets the spacing around each device item in a room's grid. Items that span the whole row get
 * `space` on both sides. In a split row, the first column gets `space` on its outer edge and
 * `halfSpace` on its inner edge. The offsets are saved as view tags, so a holder that has lost its
 * adapter position reuses its last offsets. The room light module service, if present, may then
 * change the same rect.
 */
package com.calverex.smart.rooms.devices

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.service.AbsRoomLightModuleService
import com.calverex.smart.homepage.getResourceDimen

class RoomDevicesItemDecoration : RecyclerView.ItemDecoration() {
    
    private val space by lazy { getResourceDimen(com.calverex.smart.theme.R.dimen.r) }
    
    private val margin by lazy { getResourceDimen(com.calverex.smart.theme.R.dimen.q) }
    
    private val halfSpace by lazy { margin / 2 }
    
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The cast throws if the RecyclerView is not using a GridLayoutManager.
        val manager = parent.layoutManager as GridLayoutManager
        // A holder with no adapter position, such as one being removed, gets the offsets it last
        // received; a missing tag counts as 0.
        if (parent.getChildViewHolder(view).bindingAdapterPosition == RecyclerView.NO_POSITION) {
            val top = view.getTag(R.id.view_left_offset) as Int? ?: 0
            val topOffset = view.getTag(R.id.view_top_offset) as Int? ?: 0
            val rightOffset = view.getTag(R.id.view_right_offset) as Int? ?: 0
            val bottomOffset = view.getTag(R.id.view_bottom_offset) as Int? ?: 0
            outRect.set(top, topOffset, rightOffset, bottomOffset)
            return
        }
        val spanIndex = manager.spanSizeLookup.getSpanIndex(parent.getChildViewHolder(view).bindingAdapterPosition, manager.spanCount)
        val spanSize = manager.spanSizeLookup.getSpanSize(parent.getChildViewHolder(view).bindingAdapterPosition)
        if (parent.getChildViewHolder(view).itemViewType != 80) {
            outRect.top = margin
        }
        if (spanSize == manager.spanCount) {
            outRect.left = space
            outRect.right = space
        } else {
            // Example with span count 2: index 0 gets left `space` and right `halfSpace`, and
            // index 1 gets left `halfSpace` and right `space`.
            outRect.left = if (spanIndex == 0) space else halfSpace
            outRect.right = if (spanIndex == 0) halfSpace else space
        }
        // True when the item shares its span group with the last item, i.e. it sits in the last row.
        // Example: 10 items, span 2, positions 8 and 9 are both in group 4, so both are marked.
        if (manager.spanSizeLookup.getSpanGroupIndex(parent.getChildViewHolder(view).bindingAdapterPosition, manager.spanCount) ==
            manager.spanSizeLookup.getSpanGroupIndex(parent.getChildViewHolder(view).bindingAdapter!!.itemCount - 1, manager.spanCount)
        ) {
            outRect.bottom = spanSize
        }
        // The offsets are cached before the service runs, so the cached values leave out anything
        // the service changes.
        view.setTag(R.id.view_left_offset, outRect.left)
        view.setTag(R.id.view_top_offset, outRect.top)
        view.setTag(R.id.view_right_offset, outRect.right)
        view.setTag(R.id.view_bottom_offset, outRect.bottom)
        // When the service is absent, the rect keeps the offsets computed above.
        serviceOf<AbsRoomLightModuleService>()?.getItemOffsets(
            outRect, view, parent, state
        )
    }
}
