/*
 * A placeholder row of type 102. Any two instances share the same id and content, so diffing never
 * rebinds it.
 */
package com.calverex.smart.homepage.light.room.bean

import com.calverex.smart.home.adv.api.bean.room.RoomItemBean

class RoomLampEmptyBean : RoomItemBean(102) {

    override fun isSameId(bean: RoomItemBean?): Boolean {
        return bean is RoomLampEmptyBean
    }

    override fun isSameContent(bean: RoomItemBean?): Boolean {
        return true
    }
}
