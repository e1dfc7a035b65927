package com.calverex.smart.home.adv.card

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.list.api.ui.IDeviceListController
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.bean.room.RoomDeviceItemBean
import com.calverex.smart.home.adv.bean.ClientDpUiBeanPageBean
import com.calverex.smart.rooms.devices.FunctionDpDataPagerViewHolder

/**
 * The pages of the home's large device card: one page of its function DPs (four a page) each, shown
 * by the room card's [FunctionDpDataPagerViewHolder]. A tap or long press on a page is the card's own.
 * The home card has no room page, so its pages get no room item or room view model.
 */
class DpFunctionPagerAdapter(
    private val viewController: BaseViewController,
    private val inflater: LayoutInflater,
    private var editMode: Boolean,
    private val deviceController: IDeviceListController?,
    private val onItemClick: () -> Unit,
    private val onItemLongClick: () -> Boolean
) : RecyclerView.Adapter<FunctionDpDataPagerViewHolder>() {

    private val pages = ArrayList<ClientDpUiBeanPageBean>()

    fun update(list: List<ClientDpUiBeanPageBean>, editMode: Boolean) {
        pages.clear()
        pages.addAll(list)
        this.editMode = editMode
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = pages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FunctionDpDataPagerViewHolder =
        FunctionDpDataPagerViewHolder(
            inflater.inflate(R.layout.home_adv_card_dev_large_function_page, parent, false),
            deviceController, { onItemClick() }, { onItemLongClick() }, viewController.currentPosition,
            RoomDeviceItemBean(), null
        )

    override fun onBindViewHolder(holder: FunctionDpDataPagerViewHolder, position: Int) {
        holder.bind(pages[position], editMode)
    }
}
