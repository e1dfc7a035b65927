/*
 * Stacks every child container's adapter into one vertical RecyclerView through a ConcatAdapter,
 * and can scroll that list back to its start.
 */
package com.calverex.smart.homepage.light.room.dpc.util

import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.dpcore.container.base.ViewDPCContainer

class GridContainer : ViewDPCContainer() {

    companion object
    private var concatAdapter: ConcatAdapter? = null
    override fun createView(): View {
        // Each child adapter's first item view type is logged below, for inspection only.
        val gridManager = getChildAdapters(getChildContainers())
        gridManager.forEach {
            L.i("StickyGridManager", "ItemViewType========>>>>>" + it?.getItemViewType(0))
        }
        return RecyclerView(getHostContext()!!).apply {
            // Span count 1 gives each item a full row, so the grid acts as a plain list.
            layoutManager = GridLayoutManager(getHostContext()!!,1)
            concatAdapter = ConcatAdapter(gridManager)
            adapter = concatAdapter
            // Null animator drops change animations when child adapters refresh.
            itemAnimator = null
            bindChildContainers(getChildContainers(),this)
        }
    }

    override fun scrollToTop() {
        // Does nothing until createView has produced a RecyclerView that holds at least one item.
        val recyclerView = view as? RecyclerView ?: return
        if ((recyclerView.adapter?.itemCount ?: 0) > 0) {
            recyclerView.layoutManager?.smoothScrollToPosition(recyclerView,null,0)
        }
    }
}
