package com.calverex.smart.scene.business.interfaces

import com.calverex.smart.scene.business.util.RelationUtil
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

    /** [getRoomTagsFlow] under the name the screens use. */
    fun roomTagFlow(): StateFlow<List<RoomTag>?> = getRoomTagsFlow()

    /** Keeps the tags following the home's room changes and fetches them now for [relationId]. */
    fun loadRoomTags(relationId: Long = RelationUtil.getRelationId()) {
        initRoomTagsChangeFlowCollector()
        refreshAllRoomTags(relationId)
    }

    /** Stops following the home's room and tag changes. */
    fun clearRoomTags()
}
