package com.calverex.smart.device.list.data

import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ui.IRoomFilter
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.home.sdk.ThingHomeSdk

/**
 * The device list config's room filter: a room's items are the devices and groups that the home's data puts in the
 * room, in the room's order (its devices, then its groups).
 */
class RoomItemFilter : IRoomFilter {

    override fun filterItems(items: List<HomeItemUIBean>, room: IRoomUIBean): List<HomeItemUIBean> {
        val byId = items.associateBy { it.id }
        return roomItemIds(room.id).mapNotNull { byId[it] }
    }

    override fun sortItems(items: List<HomeItemUIBean>, room: IRoomUIBean) {
        val order = roomItemIds(room.id)
        (items as? MutableList<HomeItemUIBean>)?.sortBy { item ->
            order.indexOf(item.id).let { if (it < 0) Int.MAX_VALUE else it }
        }
    }

    private fun roomItemIds(roomId: Long): List<String> {
        val room = ThingHomeSdk.getDataInstance().getRoomBean(roomId) ?: return emptyList()
        return room.deviceList.orEmpty().map { ConfigUtil.getItemId(it) } +
            room.groupList.orEmpty().map { ConfigUtil.GROUP_PREFIX + it.id }
    }
}
