package com.calverex.smart.device.list.api.ui

import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean

/**
 * Picks and orders the items of one room.
 */
interface IRoomFilter {

    fun filterItems(items: List<HomeItemUIBean>, room: IRoomUIBean): List<HomeItemUIBean>

    /** Puts the room's items (a mutable list) in the room's order. */
    /** The short name its callers use for [filterItems]. */
    fun b(items: List<HomeItemUIBean>, room: IRoomUIBean): List<HomeItemUIBean> = filterItems(items, room)

    fun sortItems(items: List<HomeItemUIBean>, room: IRoomUIBean)
}
