/*
 * A room tab whose id and name come from roomId and roomName; roomTagId keeps the tag it was built
 * under.
 */
package com.calverex.smart.mix.home.bean

import java.io.Serializable

data class MixRoomTabBean(
    val roomTagId:Long = -1L,
    val roomId: Long = -1L,
    val roomName: String = ""
): IMixRoomTagTabBean, Serializable {
    override val id: Long
        get() = roomId
    override val name: String
        get() = roomName

    override val isTag: Boolean
        get() = false
}
