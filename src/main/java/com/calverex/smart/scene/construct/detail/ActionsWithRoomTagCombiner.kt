package com.calverex.smart.scene.construct.detail

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RoomTag

/**
 * Wraps the scene's actions in [DiffSceneAction]s together with the local room tags
 * and the other local scenes.
 *
 * @param scene Current scene whose actions are wrapped.
 * @param localRoomTags Local room tags passed to each [DiffSceneAction].
 * @param otherLocalScenes Other local scenes passed to each [DiffSceneAction].
 *
 * @return List of wrapped actions, or null if the scene or its actions are null.
 */
internal fun NormalSceneDetailViewModel.diffActionsOf(
    scene: NormalScene?,
    localRoomTags: List<RoomTag>?,
    otherLocalScenes: List<NormalScene>?,
): List<DiffSceneAction>? {
    // Null scene or null actions give null, not an empty list; an empty action list gives an empty
    // list.
    return scene?.actions?.map {
        // Every wrapper gets the same room tag and other-scene lists, so changes to one list show
        // in all wrappers.
        DiffSceneAction(it, localRoomTags,otherLocalScenes)
    }
}
