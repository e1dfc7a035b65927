/*
 * Backs one page of function items inside a large device card. update swaps in a whole page
 * together with the edit flag. Each bound holder then gets the page's item count, its own item and
 * that flag. Holders also get the pager width, controller, long-click handler, outer card
 * position, room bean and view model fixed at construction, so one adapter serves exactly one
 * card.
 */
package com.calverex.smart.rooms.devices

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ui.IDeviceListController
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.bean.room.RoomDeviceItemBean
import com.calverex.smart.iternal.IRoomDevicesViewModel
import com.calverex.smart.uibizcomponents.homedevicefunction.bean.HomeDeviceFunctionDataBean

/** One page of a room's large device card: its function DPs, each a quarter of the page's width. */
class DeviceFunctionDpDataItemAdapter(
    private val inflater: LayoutInflater,
    private var editMode: Boolean,
    private val pagerWidth: Int,
    private val controller: IDeviceListController?,
    private val normalClickListener: (View) -> Unit,
    private val normalLongClickListener: (View) -> Boolean,
    private val parentPosition: Int,
    private val roomDeviceBean: RoomDeviceItemBean,
    private val viewModel: IRoomDevicesViewModel?
) : RecyclerView.Adapter<DeviceFunctionDpDataItemViewHolder>() {

    /**
     * Owned copy of the current page; callers' lists are copied in, never kept.
     */
    private val items = ArrayList<HomeDeviceFunctionDataBean>()
    private var item: HomeItemUIBean? = null

    /**
     * Replaces rather than merges. A null page empties the list, and notifyDataSetChanged rebinds
     * every row, so a changed edit mode also reaches rows whose item did not change.
     */
    fun update(page: List<HomeDeviceFunctionDataBean>?, item: HomeItemUIBean?, editMode: Boolean) {
        items.clear()
        page?.let { items.addAll(it) }
        this.item = item
        this.editMode = editMode
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Inflated without attaching, since RecyclerView attaches the holder's view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceFunctionDpDataItemViewHolder =
        DeviceFunctionDpDataItemViewHolder(
            inflater.inflate(R.layout.home_adv_card_largedev_function_dp_item, parent, false),
            pagerWidth, controller, normalLongClickListener, parentPosition, roomDeviceBean, viewModel
        )

    override fun onBindViewHolder(holder: DeviceFunctionDpDataItemViewHolder, position: Int) {
        // Every row is told the page's size, e.g. a page of three items binds each of its three
        // rows with 3.
        holder.bind(items.size, items[position], editMode)
    }
}
