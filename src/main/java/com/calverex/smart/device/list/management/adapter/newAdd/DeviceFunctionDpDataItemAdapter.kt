/*
 * Binds one page's function data points to row views. update replaces the page's items, the item
 * bean and the edit mode together, then redraws every row. Each row view gets the shared click
 * listener when it is created, and its holder gets the width, the controller and the long-click
 * listener.
 */
package com.calverex.smart.device.list.management.adapter.newAdd

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ui.IDeviceListController
import com.calverex.smart.device.list.management.R
import com.calverex.smart.uibizcomponents.homedevicefunction.bean.HomeDeviceFunctionDataBean

/** One page of the large card: its function data points, each a quarter of the card's width. */
class DeviceFunctionDpDataItemAdapter(
    private val inflater: LayoutInflater,
    private var editMode: Boolean,
    private val parentViewWidth: Int,
    private val controller: IDeviceListController?,
    private val normalClickListener: (View) -> Unit,
    private val normalLongClickListener: (View) -> Boolean
) : RecyclerView.Adapter<DeviceFunctionDpDataItemViewHolder>() {

    private val items = ArrayList<HomeDeviceFunctionDataBean>()
    private var item: HomeItemUIBean? = null

    fun update(page: List<HomeDeviceFunctionDataBean>?, item: HomeItemUIBean?, editMode: Boolean) {
        // Clearing first means a null page leaves the adapter empty instead of still showing the
        // previous page's items.
        items.clear()
        page?.let { items.addAll(it) }
        this.item = item
        this.editMode = editMode
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceFunctionDpDataItemViewHolder {
        val view = inflater.inflate(R.layout.dev_manager_function_item, parent, false)
        view.setOnClickListener(normalClickListener)
        return DeviceFunctionDpDataItemViewHolder(view, parentViewWidth, controller, normalLongClickListener)
    }

    override fun onBindViewHolder(holder: DeviceFunctionDpDataItemViewHolder, position: Int) {
        // Edit mode is read at bind time, so a change of mode reaches the rows only through
        // update's full redraw.
        holder.bind(items[position], editMode)
    }
}
