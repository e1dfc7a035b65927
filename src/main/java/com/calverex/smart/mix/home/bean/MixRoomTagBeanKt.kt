/*
 * Extension converters between the family RoomBean and RoomGroupBean types and this package's tag
 * and tab beans.
 */
@file:JvmName("MixRoomTagBeanKt")

package com.calverex.smart.mix.home.bean

import com.calverex.smart.family.bean.RoomBean
import com.calverex.smart.family.bean.RoomGroupBean

fun RoomBean.tran(roomTagId: Long) = MixRoomTabBean(roomTagId, roomId, roomName.orEmpty())

/**
 * Null names and null room lists become empty values.
 */
fun RoomGroupBean.trans() = MixRoomTagBean(roomGroupId, roomGroupName.orEmpty(), rooms?: emptyList())


fun MixRoomTagBean.trans() = RoomGroupBean(roomTagId, roomTagName, rooms, -1)
