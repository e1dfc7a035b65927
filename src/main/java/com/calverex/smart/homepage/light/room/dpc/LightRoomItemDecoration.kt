/*
 * Gives each bound item the theme's horizontal spacing on its left and right and vertical spacing
 * on its top and bottom. The offsets are cached in view tags, so an item whose adapter position is
 * -1 (for example while it animates out after removal) keeps the offsets it had when it was bound.
 */
package com.calverex.smart.homepage.light.room.dpc

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.homepage.getResourceDimen
import com.calverex.smart.light.scene.home.R

class LightRoomItemDecoration : RecyclerView.ItemDecoration() {

    /**
     * Dimensions are resolved on first use and then kept for the decoration's lifetime.
     */
    private val space by lazy {
        getResourceDimen(com.calverex.smart.theme.R.dimen.item_space_horizontal)
    }
    private val space2 by lazy {
        getResourceDimen(com.calverex.smart.theme.R.dimen.item_space_vertical)
    }
    private val margin by lazy {
        getResourceDimen(com.calverex.smart.theme.R.dimen.item_margin)
    }
    private val halfSpace by lazy {
        margin / 2
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        // Positions that are no longer bound reuse the offsets stored on the view
        if (parent.getChildViewHolder(view).bindingAdapterPosition == -1) {

            // The indexed assignment calls Rect.set(left, top, right, bottom) with the cached
            // tags; a tag that was never written gives 0.
            outRect[view.getTag(R.id.viewId5) as Int? ?: 0,
                view.getTag(
                    R.id.viewId8
                ) as Int? ?: 0,
                view.getTag(R.id.viewId7) as Int? ?: 0] =
                view.getTag(R.id.viewId3) as Int? ?: 0
            return
        }
        outRect.left = space
        outRect.right = space
        outRect.bottom = space2
        outRect.top = space2

        // Tags are written in left, top, right, bottom order, matching the order they are read
        // back above.
        view.setTag(R.id.viewId5, outRect.left)
        view.setTag(R.id.viewId8, outRect.top)
        view.setTag(R.id.viewId7, outRect.right)
        view.setTag(R.id.viewId3, outRect.bottom)
    }
}
