package com.calverex.smart.scene.repository.api

import com.calverex.smart.scene.repository.bean.RoomTagWithRooms
import kotlinx.coroutines.flow.StateFlow

/**
 * The repository will manage all relationId related rooms and their room tags.
 *
 */
interface RoomRepository {
    /**
     * Returns null when the load fails. roomTagFlows holds the cached state for each relationId.
     */
    suspend fun getRoomTagsWithRooms(relationId: Long): List<RoomTagWithRooms>?

    val roomTagFlows: Map<Long, StateFlow<List<RoomTagWithRooms>?>>

    /**
     * Refreshes the rooms of the [relationId].
     */
    fun refreshRooms(relationId: Long)
}
