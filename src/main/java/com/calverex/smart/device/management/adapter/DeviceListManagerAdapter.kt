package com.calverex.smart.device.management.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.adv.api.bean.DeviceItemUIBean
import com.calverex.smart.home.adv.api.ui.IDeviceUIItemView

/**
 * The whole house's batch device list (DevicesListFragment): one card a device or group, in the
 * style of [deviceCard]. While the selection is full ([setCanSelect] false), unselected cards are
 * dimmed.
 */
class DeviceListManagerAdapter(
    context: Context,
    private val deviceCard: IDeviceUIItemView
) : RecyclerView.Adapter<DeviceViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val devices = ArrayList<DeviceItemUIBean>()
    private var canSelect = true

    fun updateDevices(list: List<DeviceItemUIBean>) {
        devices.clear()
        devices.addAll(list)
        notifyDataSetChanged()
    }

    fun setCanSelect(canSelect: Boolean) {
        this.canSelect = canSelect
    }

    override fun getItemCount(): Int = devices.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val view = inflater.inflate(deviceCard.getLayout(), parent, false)
        deviceCard.viewInflated(view)
        return DeviceViewHolder(view)
    }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val item = devices[position]
        holder.bind(deviceCard, item)
        holder.itemView.alpha = if (canSelect || item.isSelect) 1f else 0.5f
    }
}
