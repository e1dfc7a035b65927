package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.edit.PreCondition

/**
 * The scene's extension info as [UpdateSceneExtConditionUseCase] writes it into the edited scene:
 * name, effective periods, colour, icon, shown-on-top, bound rooms and the condition match.
 * A null field leaves the scene's value as it is.
 */
data class ExtConditionParams(
    var sceneName: String? = null,
    var scenePreConditions: List<PreCondition>? = null,
    var displayColor: String? = null,
    var sceneIcon: String? = null,
    var showTop: Boolean? = null,
    var bindRoomIds: List<Long> = emptyList(),
    var conditionMatch: ConditionMatch? = null,
)
