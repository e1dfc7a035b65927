package com.calverex.smart.scene.business.interfaces

import com.calverex.smart.scene.model.RoomTag
import kotlinx.coroutines.flow.StateFlow

/**
 * The rooms and room tags of the current home, shared by the scene screens' view models.
 */
interface IRoomTagViewModelDelegate {

    /** Fetches the home's room tags again; the result reaches [getRoomTagsFlow]. */
    fun refreshAllRoomTags(relationId: Long)

    /** Starts refreshing the tags whenever the current home's rooms or tags change. */
    fun initRoomTagsChangeFlowCollector()

    /** The current home's tags with their rooms; null until the first load. */
    fun getRoomTagsFlow(): StateFlow<List<RoomTag>?>
}
