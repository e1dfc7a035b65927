/*
 * Pairs a scene condition with optional room tags, null by default; data-class equality compares
 * both fields.
 */
package com.calverex.smart.scene.construct.detail

import androidx.annotation.Keep
import com.calverex.smart.scene.model.RoomTag
import com.calverex.smart.scene.model.condition.SceneCondition

@Keep
data class DiffSceneCondition(
    val conditionData: SceneCondition,
    val roomTagsData: List<RoomTag>? = null
)
