package com.calverex.smart.device.list.management.adapter

import com.calverex.smart.home.adv.api.bean.DeviceItemUIBean

/** A card's tap: returns the item's new selected state (false when the selection is refused). */
interface ItemClickListener {
    fun onItemSelectToggle(item: DeviceItemUIBean): Boolean
}
