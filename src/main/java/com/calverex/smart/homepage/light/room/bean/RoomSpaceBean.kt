/*
 * A spacer row that uses type 80, the same type as RoomPresetBean. isSameId checks the class, so
 * the two are never taken for the same item.
 */
package com.calverex.smart.homepage.light.room.bean

import com.calverex.smart.home.adv.api.bean.room.RoomItemBean

class RoomSpaceBean : RoomItemBean(80) {

    override fun isSameId(bean: RoomItemBean?): Boolean {
        return bean is RoomSpaceBean
    }

    override fun isSameContent(bean: RoomItemBean?): Boolean {
        return true
    }
}
