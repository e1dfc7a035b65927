/*
 * A placeholder row of type 104. Any two instances match in both id and content, so diffing never
 * rebinds it.
 */
package com.calverex.smart.homepage.light.room.bean

import com.calverex.smart.home.adv.api.bean.room.RoomItemBean

class RoomOtherEmptyBean : RoomItemBean(104) {

    override fun isSameId(bean: RoomItemBean?): Boolean {
        return bean is RoomOtherEmptyBean
    }

    override fun isSameContent(bean: RoomItemBean?): Boolean {
        return true
    }
}
