package com.calverex.smart.home.adv.api.ui

import android.view.View
import com.calverex.smart.home.adv.api.bean.DeviceItemUIBean

/**
 * One card style of the whole house's device lists (the batch list's DeviceListUIItemView, the
 * management list's DeviceManagerUIItemView): its layout, what is set once on an inflated card, and
 * how a device or group is bound to it.
 */
interface IDeviceUIItemView {
    fun getLayout(): Int

    fun setData(contentView: View, uiBean: DeviceItemUIBean)

    /** Called once for each inflated card view. */
    fun viewInflated(view: View)

    fun supportAnimation(): Boolean
}
