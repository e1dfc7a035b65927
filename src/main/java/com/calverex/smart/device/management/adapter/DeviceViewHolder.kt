/*
 * Holds one list row and hands each bound bean to the given IDeviceUIItemView, which fills the
 * row's views; the bean bound most recently is kept in item.
 */
package com.calverex.smart.device.management.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.adv.api.bean.DeviceItemUIBean
import com.calverex.smart.home.adv.api.ui.IDeviceUIItemView

class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(deviceCard: IDeviceUIItemView, data: DeviceItemUIBean) {
        item = data
        deviceCard.setData(itemView, data)
    }

    private var item: DeviceItemUIBean? = null
}
