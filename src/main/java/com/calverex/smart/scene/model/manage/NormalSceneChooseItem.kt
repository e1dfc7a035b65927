package com.calverex.smart.scene.model.manage

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.SceneStatusType
import com.calverex.smart.scene.model.constant.SceneType

/**
 * A scene as a row of the choose (sort/manage) list: its display fields, whether it is checked,
 * and the scene list the row belongs to.
 */
data class NormalSceneChooseItem(
    val sceneType: SceneType,
    val id: String,
    val name: String?,
    val enabled: Boolean,
    val conditions: List<SceneCondition>?,
    val actions: List<SceneAction>?,
    val status: SceneStatusType,
    val displayColor: String?,
    val coverIcon: String?,
    val checked: Boolean,
    var normalList: List<NormalScene>
)
