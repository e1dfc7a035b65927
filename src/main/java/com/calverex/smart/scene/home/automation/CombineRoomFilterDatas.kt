/*
 * Builds room filter entries from the room choices and optional room tags, keeping each room's
 * checked state.
 */
package com.calverex.smart.scene.home.automation

import com.calverex.smart.scene.home.optimize.RoomFilterData
import com.calverex.smart.scene.home.optimize.filter.RoomChooseItem
import com.calverex.smart.scene.home.optimize.filter.toRoomFilterData
import com.calverex.smart.scene.model.RoomTag

fun combineRoomFilterDatas(
    roomDatas: List<RoomChooseItem>?,
    roomTags: List<RoomTag>?
): List<RoomFilterData>? {
    // Null room choices give null rather than an empty list.
    roomDatas ?: return null
    val internalRoomDatas = arrayListOf<RoomFilterData>()
    // Without room tags the rooms are taken as they are; otherwise they are listed per tag group.
    if (roomTags.isNullOrEmpty()) {
        internalRoomDatas.addAll(roomDatas.map { it.toRoomFilterData() })
    } else {
        // Tagged rooms are listed in tag order, so a room in two tags appears twice and a room in
        // no tag is left out; a tagged room with no matching choice is added unchecked.
        roomTags.forEach { tag ->
            tag.rooms.forEach { roomBean ->
                val roomItem = roomDatas.find {
                    it.roomId == roomBean.roomId
                }
                internalRoomDatas.add(
                    RoomFilterData(
                        roomId = roomBean.roomId,
                        roomName = roomBean.roomName,
                        isChooseRoom = roomItem?.isChecked ?: false,
                        roomGroupId = tag.roomGroupId,
                        roomGroupName = tag.roomGroupName,
                        index = tag.index
                    )
                )
            }
        }
    }
    return internalRoomDatas
}
