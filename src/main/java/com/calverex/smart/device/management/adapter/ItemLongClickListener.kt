package com.calverex.smart.device.management.adapter

import android.view.View
import com.calverex.smart.home.adv.api.bean.DeviceItemUIBean

/**
 * Notified when a row is long pressed, together with the pressed view and the bound item.
 */
interface ItemLongClickListener {
    /**
     * The item has been long clicked.
     */
    fun onItemLongClick(viLongew: View, data: DeviceItemUIBean)
}
