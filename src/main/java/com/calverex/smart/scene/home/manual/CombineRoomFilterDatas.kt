/*
 * Builds the room filter rows. With tags present, each room under each tag becomes a row with that
 * tag's group id, group name and index, and takes its checked state from the chosen room that has
 * the same id. Without tags, the chosen rooms are converted one to one.
 */
package com.calverex.smart.scene.home.manual

import com.calverex.smart.scene.home.optimize.RoomFilterData
import com.calverex.smart.scene.home.optimize.filter.RoomChooseItem
import com.calverex.smart.scene.home.optimize.filter.toRoomFilterData
import com.calverex.smart.scene.model.RoomTag

/**
 * 合并房间数据
 */
internal fun combineRoomFilterDatas(
    roomDatas: List<RoomChooseItem>?,
    roomTags: List<RoomTag>?
): List<RoomFilterData>? {
    "combine roomDatas: $roomDatas, roomTags: $roomTags"
    // A null room list gives null even when tags exist, while an empty list goes on and produces
    // rows that are all unchecked.
    roomDatas ?: return null

    val data = mutableListOf<RoomFilterData>()
    if (!roomTags.isNullOrEmpty()) {
        roomTags.forEach { tag ->
            tag.rooms.forEach { room ->
                val fItem = roomDatas.find { it.roomId == room.roomId }
                val roomData = RoomFilterData(
                    room.roomId,
                    room.roomName,
                    fItem?.isChecked ?: false,
                    tag.roomGroupId,
                    tag.roomGroupName,
                    tag.index
                )
                data.add(roomData)
            }
        }
    } else {
        data.addAll(roomDatas.map { it.toRoomFilterData() })
    }
    return data
}
