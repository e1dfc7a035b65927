package com.calverex.smart.device.list.management.adapter

import android.view.View
import com.calverex.smart.home.adv.api.bean.DeviceItemUIBean

/** One card style of the management list: its layouts and how a device is bound to the card. */
interface IDeviceCard {
    fun getLayout(): Int

    /** The layout of the "add device" card that ends a room's list. */
    fun getAddLayout(): Int

    fun supportAnimation(): Boolean

    /** Called once for each inflated card view. */
    fun viewInflated(view: View)

    fun setData(view: View, data: DeviceItemUIBean)
}
