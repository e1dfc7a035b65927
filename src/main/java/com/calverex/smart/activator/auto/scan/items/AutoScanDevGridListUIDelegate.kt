/*
 * Shows the found devices as one list row holding a nested three-column grid. That grid always
 * uses the single adapter passed in, so every row shares the same device data and the same click
 * listener. The bound bean itself is not read here.
 */
package com.calverex.smart.activator.auto.scan.items

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.home.entrance.autoscan.adapter.SearchedDevGridStyleAdapter
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate

/** The found devices in a grid (the Bluetooth page style), shown by the page's adapter; a tap picks a device. */
class AutoScanDevGridListUIDelegate(context: Context, private val adapter: SearchedDevGridStyleAdapter) :
    BaseUIDelegate<AutoScanGridLayoutDevUIBean, AutoScanGridDevListViewHolder>(context) {

    fun setOnDeviceClickListener(listener: (ThingActivatorScanDeviceBean) -> Unit) {
        // The listener goes onto the shared adapter, so it applies to every grid row at once.
        adapter.setItemClickListener(listener)
    }

    fun setOnBindListener(listener: (AutoScanGridDevListViewHolder, AutoScanGridLayoutDevUIBean) -> Unit) {
        setListener { holder, bean -> listener(holder, bean) }
    }

    override fun accepts(item: IUIItemBean?): Boolean = item is AutoScanGridLayoutDevUIBean

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val grid = RecyclerView(context)
        grid.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Three columns, and the wrap-content height grows with the rows, so 7 devices fill 3
        // rows.
        grid.layoutManager = GridLayoutManager(context, 3)
        return AutoScanGridDevListViewHolder(grid)
    }

    override fun bindViewHolder(holder: AutoScanGridDevListViewHolder, bean: AutoScanGridLayoutDevUIBean) {
        // The identity check skips reassigning the same adapter on rebind, which would make the
        // grid rebuild its rows; the grid shows whatever the adapter holds.
        if (holder.recyclerView.adapter !== adapter) holder.recyclerView.adapter = adapter
    }
}
