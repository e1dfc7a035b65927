/*
 * A preset row of type 80 for one room. Two rows have the same id when their roomId matches, and
 * the same content when GroupBean's equals holds.
 */
package com.calverex.smart.homepage.light.room.bean

import com.calverex.smart.home.adv.api.bean.room.RoomItemBean
import com.calverex.smart.sdk.bean.GroupBean

class RoomPresetBean(
    val roomId: Long,
    val groupBean: GroupBean
) : RoomItemBean(80) {

    override fun isSameId(bean: RoomItemBean?): Boolean {
        if (bean !is RoomPresetBean) {
            return false
        }
        // The group is not part of the id, so a new group in the same room updates the existing
        // row and does not replace it.
        return this.roomId == bean.roomId
    }

    override fun isSameContent(bean: RoomItemBean?): Boolean {
        if (bean !is RoomPresetBean) {
            return false
        }
        return this.groupBean == bean.groupBean
    }
}
