package com.calverex.smart.scene.core.domain.device

import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum

/**
 * The actions of a scene before and after a change (either may be null), checked on the devices'
 * gateways for what the change is.
 */
data class ValidateSceneLocalParam(
    val newActions: List<SceneAction>?,
    val oldActions: List<SceneAction>?,
    val actionType: ValidateSceneActionEnum
)
