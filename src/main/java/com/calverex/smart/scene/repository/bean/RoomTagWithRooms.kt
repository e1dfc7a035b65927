package com.calverex.smart.scene.repository.bean

import com.calverex.smart.scene.model.RoomTag

/** A room tag as the room repository hands it out: the tag together with its rooms. */
typealias RoomTagWithRooms = RoomTag
