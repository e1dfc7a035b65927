/*
 * Loading placeholder item whose view type is its cardType. Two placeholders are the same entry
 * when cardType matches, while equal content also needs an equal roomId, so a new roomId on the
 * same card counts as changed content.
 */
package com.calverex.smart.home.adv.api.bean.room

class RoomLoadingItemBean(val cardType: Int, val roomId: Long) : RoomItemBean() {
    override fun getType(): Int {
        return cardType
    }

    override fun isSameId(bean: RoomItemBean?): Boolean {
        if (bean is RoomLoadingItemBean) {
            return bean.cardType == cardType
        }
        return false
    }

    override fun isSameContent(bean: RoomItemBean?): Boolean {
        if (bean is RoomLoadingItemBean) {
            return bean.cardType == cardType && bean.roomId == roomId
        }
        return false
    }
}
