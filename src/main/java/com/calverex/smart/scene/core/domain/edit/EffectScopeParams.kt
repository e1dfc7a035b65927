package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.edit.PreCondition

/**
 * Where and when a scene takes effect, as [UpdateSceneEffectScopeUseCase] sets it on the edited
 * scene in one step: its effective periods, the status conditions and how they are matched.
 */
data class EffectScopeParams(
    var scenePreConditions: List<PreCondition>? = null,
    var statusConditionMatch: ConditionMatch? = null,
    var statusConditions: List<SceneCondition>? = null,
    var showEffectScope: Boolean = false,
    var hasRelationManual: Boolean = false,
)
