/*
 * Builds the banner's view control for a type through BannerAdapter, then adds the control's view
 * into the inflated item container, stretched to the container's full height. When clearPadding is
 * set, the child's horizontal margins are zeroed as well. If no control or no view comes back, the
 * item is left without a child.
 */
package com.calverex.smart.card.banner.dpc.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.common_card_api.banner.BannerAdapter
import com.calverex.smart.common_card_api.banner.IBannerViewControl

class BannerViewPagerViewHolder(type: String?, parent: ViewGroup, viewType: Int, itemView: View, clearPadding: Boolean) : RecyclerView.ViewHolder(itemView) {
    val viewControl: IBannerViewControl?

    init {
        // The ViewGroup cast throws for any other view, so the is-check below always holds once
        // this line succeeds.
        viewControl = BannerAdapter.getViewControl(
            type, parent.getContext(), itemView as ViewGroup,
            viewType, clearPadding, false, clearPadding
        )
        val childView = viewControl?.getView()
        if (itemView is ViewGroup && viewControl != null && childView != null) {
            childView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            itemView.addView(childView)

            if (clearPadding == true && childView.layoutParams != null) {
                val pa = childView.layoutParams
                if (pa is ViewGroup.MarginLayoutParams) {
                    // Both left/right and start/end margins are cleared, so neither a
                    // left-to-right nor a right-to-left layout keeps a margin.
                    pa.leftMargin = 0
                    pa.rightMargin = 0
                    pa.marginStart = 0
                    pa.marginEnd = 0
                    // Assigning the params back asks the view to lay out again with the new
                    // margins.
                    childView.layoutParams = pa
                }
            }
        }
    }
}
