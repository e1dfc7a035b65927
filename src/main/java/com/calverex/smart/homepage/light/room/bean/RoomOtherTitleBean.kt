/*
 * A header row of type 105 keyed by roomId. Its content always compares equal, so only a different
 * roomId makes it a new item.
 */
package com.calverex.smart.homepage.light.room.bean

import com.calverex.smart.home.adv.api.bean.room.RoomItemBean

class RoomOtherTitleBean(val roomId: Long) : RoomItemBean(105) {

    override fun isSameId(bean: RoomItemBean?): Boolean {
        if (bean !is RoomOtherTitleBean) {
            return false
        }
        return this.roomId == bean.roomId
    }

    override fun isSameContent(bean: RoomItemBean?): Boolean {
        return true
    }
}
