package com.calverex.smart.scene.construct.detail

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RoomTag

/**
 * Wraps the scene's conditions in [DiffSceneCondition]s together with the local room tags.
 *
 * @param scene Current scene whose conditions are wrapped.
 * @param localRoomTags Local room tags passed to each [DiffSceneCondition].
 *
 * @return List of wrapped conditions, or null if the scene or its conditions are null.
 */
internal fun NormalSceneDetailViewModel.diffConditionsOf(
    scene: NormalScene?,
    localRoomTags: List<RoomTag>?
): List<DiffSceneCondition>? {
    // Null scene or null conditions give null, not an empty list.
    return scene?.conditions?.map {
        DiffSceneCondition(it, localRoomTags)
    }
}
