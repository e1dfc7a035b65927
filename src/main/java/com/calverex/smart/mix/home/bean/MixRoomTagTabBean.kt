/*
 * A room tag as a tab that holds its room tabs and reports isTag true, unlike the room and home
 * tabs; its equality is written by hand.
 */
package com.calverex.smart.mix.home.bean

import com.calverex.smart.mix.utils.ListEquals
import java.io.Serializable

data class MixRoomTagTabBean(
    val roomTagId:Long = -1L,
    val roomTagName:String = "",
    val roomList: ArrayList<MixRoomTabBean> = arrayListOf()
): IMixRoomTagTabBean, Serializable {
    override val id: Long
        get() = roomTagId
    override val name: String
        get() = roomTagName

    override val isTag: Boolean
        get() = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MixRoomTagTabBean) return false
        // Id and name are checked first, so the list comparison runs only when both match.
        if (roomTagId != other.roomTagId) return false
        if (roomTagName != other.roomTagName) return false

        // room lists are compared through the shared list helper
        return ListEquals.areModelListsEqual(roomList, other.roomList)
    }
}
