/*
 * Pairs a scene action with an integer error code.
 */
package com.calverex.smart.scene.model.device

import com.calverex.smart.scene.model.action.SceneAction

data class SceneZigbeeValidateDialogBean(val sceneAction: SceneAction, val errCode: Int)
