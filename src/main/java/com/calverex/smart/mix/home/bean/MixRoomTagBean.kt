/*
 * A serializable room tag holding its id, name and the RoomBean list it groups.
 */
package com.calverex.smart.mix.home.bean

import com.calverex.smart.family.bean.RoomBean
import java.io.Serializable

data class MixRoomTagBean(
    val roomTagId:Long = 0L,
    val roomTagName:String = "",
    val rooms: List<RoomBean> = emptyList()
):Serializable
