package com.calverex.smart.scene.model.constant.createSceneType

import com.calverex.smart.scene.model.action.SceneAction

/**
 * One validated action, whether its device accepted it, and the result code that it gave.
 */
data class ValidateSceneResultItemBean(
    val sceneAction: SceneAction,
    val success: Boolean,
    val resultCode: String?
)
