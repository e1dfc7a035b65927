/*
 * Feeds the pages of one large device card. update replaces the full page list and the disabled
 * flag, and each position binds one page bean plus that flag to a FunctionDpDataPagerViewHolder.
 * Every holder shares the controller, click handlers, outer card position, room bean and view
 * model passed in, so an adapter belongs to a single card.
 */
package com.calverex.smart.rooms.devices

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.list.api.ui.IDeviceListController
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.bean.room.RoomDeviceItemBean
import com.calverex.smart.home.adv.bean.ClientDpUiBeanPageBean
import com.calverex.smart.iternal.IRoomDevicesViewModel

/**
 * The pages of a room's large device card: one page of its function DPs (four a page) each, shown
 * by [FunctionDpDataPagerViewHolder].
 */
class DpFunctionPagerAdapter(
    private val inflater: LayoutInflater,
    private var disabled: Boolean,
    private val deviceController: IDeviceListController?,
    private val onItemClick: (View) -> Unit,
    private val onItemLongClick: (View) -> Boolean,
    private val parentPosition: Int,
    private val roomDeviceItemBean: RoomDeviceItemBean,
    private val viewModel: IRoomDevicesViewModel?
) : RecyclerView.Adapter<FunctionDpDataPagerViewHolder>() {

    private val pages = ArrayList<ClientDpUiBeanPageBean>()

    /**
     * The list is copied, so later changes to the caller's list do not show until the next update.
     * notifyDataSetChanged rebinds all pages, so a new disabled flag applies to every page.
     */
    fun update(list: List<ClientDpUiBeanPageBean>, disabled: Boolean) {
        pages.clear()
        pages.addAll(list)
        this.disabled = disabled
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = pages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FunctionDpDataPagerViewHolder =
        FunctionDpDataPagerViewHolder(
            inflater.inflate(R.layout.home_adv_card_dev_large_function_page, parent, false),
            deviceController, onItemClick, onItemLongClick, parentPosition, roomDeviceItemBean, viewModel
        )

    /**
     * disabled is read at bind time, so a flag changed by update reaches a page only when that
     * page rebinds.
     */
    override fun onBindViewHolder(holder: FunctionDpDataPagerViewHolder, position: Int) {
        holder.bind(pages[position], disabled)
    }
}
