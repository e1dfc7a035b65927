/*
 * Contract for a page bound to one room: it takes a room, reacts to selection, compares rooms and
 * scrolls.
 */
package com.calverex.smart.home.adv.api.interf

import com.calverex.smart.device.list.api.bean.IRoomUIBean

interface IRoomPager {
    fun setRoom(room: IRoomUIBean)

    fun onSelect(useCache: Boolean, batch: Boolean)

    fun isSameRoom(room: IRoomUIBean): Boolean

    /**
     * scroll to a specified position
     */
    fun scrollToPosition(position: Int)
}
