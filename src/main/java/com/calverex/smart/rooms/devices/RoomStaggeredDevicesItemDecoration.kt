/*
 * Sets spacing around each item of a staggered-grid device list: outer span edges get the space
 * dimension, edges between spans get half the margin, non-80 view types get a top margin, and the
 * last spanCount positions get a bottom margin. Offsets are cached in view tags so a holder with
 * no adapter position reuses its last values, and an optional room-light service may then adjust
 * the result.
 */
package com.calverex.smart.rooms.devices

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.service.AbsRoomLightModuleService
import com.calverex.smart.homepage.getResourceDimen

class RoomStaggeredDevicesItemDecoration :
    RecyclerView.ItemDecoration() {

    private val space: Int by lazy {
        getResourceDimen(com.calverex.smart.theme.R.dimen.r)
    }

    private val margin: Int by lazy {
        getResourceDimen(com.calverex.smart.theme.R.dimen.q)
    }
    /**
     * Half the margin on each side of a gap between neighbouring spans adds up to one full margin.
     */
    private val halfMargin: Int by lazy {
        margin / 2
    }

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        val layoutManager = parent.layoutManager
        if (layoutManager !is StaggeredGridLayoutManager) return
        val viewHolder = parent.getChildViewHolder(view)
        // 视图未绑定到适配器时，使用之前缓存在 tag 上的偏移
        if (viewHolder.bindingAdapterPosition == -1) {
            // A missing tag, such as on a view never laid out before, falls back to zero.
            val left: Int = view.getTag(R.id.view_left_offset) as Int? ?: 0
            val top: Int = view.getTag(R.id.view_top_offset) as Int? ?: 0
            val right: Int = view.getTag(R.id.view_right_offset) as Int? ?: 0
            val bottom: Int = view.getTag(R.id.view_bottom_offset) as Int? ?: 0
            outRect.set(left, top, right, bottom)
            return
        }
        val lp = view.layoutParams as? StaggeredGridLayoutManager.LayoutParams
        val spanIndex = lp?.spanIndex ?: 0
        val isFullSpan = lp?.isFullSpan ?: false
        if (viewHolder.itemViewType != 80) {
            outRect.top = margin
        }
        if (isFullSpan) {
            outRect.left = space
            outRect.right = space
        } else {
            // With spanCount 3, span 0 gets space left and halfMargin right, span 1 gets
            // halfMargin on both sides, and span 2 gets halfMargin left and space right.
            outRect.left = if (spanIndex == 0) space else halfMargin
            outRect.right =
                if (spanIndex == layoutManager.spanCount - 1) space else halfMargin
        }
        // 最后一行底部加一个间距
        val adapter = viewHolder.bindingAdapter
        // With 10 items and 2 spans, positions 8 and 9 get the bottom margin.
        if (adapter != null &&
            viewHolder.bindingAdapterPosition >= adapter.itemCount - layoutManager.spanCount
        ) {
            outRect.bottom = margin
        }
        // 把 left, top, right, bottom 以 tag 的形式缓存到 view 上面
        view.setTag(R.id.view_left_offset, outRect.left)
        view.setTag(R.id.view_top_offset, outRect.top)
        view.setTag(R.id.view_right_offset, outRect.right)
        view.setTag(R.id.view_bottom_offset, outRect.bottom)
        // This runs after caching, so service changes to outRect are not saved in the tags.
        serviceOf(AbsRoomLightModuleService::class)?.getItemOffsets(
            outRect,
            view,
            parent,
            state
        )
    }
}
