/*
 * Wraps a device UI item as a list row of view type 1 for one room. Rows match by the device's id
 * and compare their content through hasSameContent.
 */
package com.calverex.smart.homepage.light.room.bean

import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.home.adv.api.bean.room.RoomItemBean

class RoomDeviceBean(
    val roomId: Long,
    val uiBean: HomeItemUIBean?
) : RoomItemBean(1) {

    init {
        // This changes the caller's bean itself, so that object loses its room name as well.
        uiBean?.roomName = null
    }

    override fun isSameId(bean: RoomItemBean?): Boolean {
        if (bean !is RoomDeviceBean) {
            return false
        }
        // Two rows that both have a null uiBean count as the same id, because null equals null.
        return this.uiBean?.id == bean.uiBean?.id
    }

    override fun isSameContent(bean: RoomItemBean?): Boolean {
        if (bean !is RoomDeviceBean) {
            return false
        }
        // If this row's uiBean is null, the result is false.
        return this.uiBean?.hasSameContent(bean.uiBean) == true
    }
}
