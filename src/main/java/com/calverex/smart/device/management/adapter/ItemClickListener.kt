/*
 * Contract for row taps. onItemSelect returns the selection state that the row stores and shows;
 * DeviceManagerUIItemView passes null for deviceData.
 */
package com.calverex.smart.device.management.adapter

import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.home.adv.api.bean.DeviceItemUIBean

interface ItemClickListener {

    fun onItemSelect(data: DeviceItemUIBean, deviceData: HomeItemUIBean?): Boolean

    /**
     * The item has been clicked.
     */
    fun onItemClick(data: DeviceItemUIBean): Boolean
}
