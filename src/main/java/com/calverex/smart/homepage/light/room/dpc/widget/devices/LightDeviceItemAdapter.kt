/*
 * A ListAdapter shows a room's devices as small light-home device cards. It diffs rows with the
 * beans' own id and content checks. Each holder is built from the device list service's convert
 * logic and controller, and is themed as a small card when it is created. Binding passes the
 * bean's room id and UI bean.
 */
package com.calverex.smart.homepage.light.room.dpc.widget.devices

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.MicroContext
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.home.theme.api.AbsHomeThemeService
import com.calverex.smart.home.theme.api.getService
import com.calverex.smart.home.ui.light.R
import com.calverex.smart.homepage.light.device.delegate.DeviceNewViewHolder
import com.calverex.smart.homepage.light.room.bean.RoomDeviceBean

/**
 * One device tab's page of the light room's pager: each device of the tab as the light home's small device card
 * (the card that the room's device list shows), filled through the device list's card convert and controller.
 */
class LightDeviceItemAdapter : ListAdapter<RoomDeviceBean, RecyclerView.ViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The config is looked up for each new holder. When the service or its config is absent,
        // the holder gets null convert logic and a null controller.
        val config = MicroContext.getService<AbsDeviceListService>(AbsDeviceListService::class.java.name)?.deviceListConfig
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.homepage_light_device_list_device_card_small, parent, false)
        // This cast needs the layout's root to be a ViewGroup; otherwise it throws.
        val holder = DeviceNewViewHolder.create(view as ViewGroup, config?.convertLogic, config?.deviceListController)
        // The "device_card_s" theme is applied only at creation, and rebinding does not apply it
        // again.
        getService(AbsHomeThemeService::class)?.applyTheme(holder.card as View, "device_card_s")
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only a DeviceNewViewHolder gets bound, and its third argument is always null here.
        val bean = getItem(position)
        (holder as? DeviceNewViewHolder)?.bindData(bean.roomId, bean.uiBean, null)
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<RoomDeviceBean>() {
            // The id check decides whether a row was moved or replaced. The content check decides
            // whether a row with the same id must be rebound.
            override fun areItemsTheSame(oldItem: RoomDeviceBean, newItem: RoomDeviceBean) = oldItem.isSameId(newItem)

            override fun areContentsTheSame(oldItem: RoomDeviceBean, newItem: RoomDeviceBean) = oldItem.isSameContent(newItem)
        }
    }
}
