/*
 * Holds a tag header row for the room menu; it reports isGroup as true and uses its first room's
 * id as roomId, or 0 when it has no rooms.
 */
package com.calverex.smart.home.adv.pop

import com.calverex.smart.family.bean.RoomBean

data class RoomTagTextBean(
    val rTagId: Long,
    val rTagName: String,
    val dCounts: Int,
    val rooms: List<RoomBean>
) : ITextBean {
    override val name: String
        get() = rTagName
    override val isGroup: Boolean
        get() = true
    override val devCounts: Int
        get() = dCounts
    override val roomId: Long
        get() = if (rooms.isEmpty()) 0 else {
            rooms.firstOrNull()?.roomId ?: 0
        }
    override val roomTagId: Long
        get() = rTagId
}
