/*
 * Pairs a scene action with optional room tags and normal scenes, both null by default; data-class
 * equality compares all three fields.
 */
package com.calverex.smart.scene.construct.detail

import androidx.annotation.Keep
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RoomTag
import com.calverex.smart.scene.model.action.SceneAction

@Keep
data class DiffSceneAction(
    val actionData: SceneAction,
    val roomTagsData: List<RoomTag>? = null,
    val normalSceneList: List<NormalScene>? = null
)
