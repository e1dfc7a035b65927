/*
 * Room list item holding a room id and its optional light scene entries. Two items count as the
 * same item only when their room ids match.
 */
package com.calverex.smart.light.scene.room.bean

import com.calverex.smart.home.adv.api.bean.room.RoomItemBean
import com.calverex.smart.light.scene.ui.entity.ILightSceneEntity

data class RoomLightSceneBean(val roomId: Long, val lightSceneUIItems: List<ILightSceneEntity>?) :
    RoomItemBean(6) {

    override fun isSameId(bean: RoomItemBean?): Boolean {
        if (bean !is RoomLightSceneBean) {
            return false
        }

        return roomId == bean.roomId
    }

    override fun isSameContent(bean: RoomItemBean?): Boolean {
        // This returns false for every input, so any content comparison reports a change.
        return false
    }
}
