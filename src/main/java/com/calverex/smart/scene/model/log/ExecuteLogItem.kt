package com.calverex.smart.scene.model.log

import com.calverex.smart.scene.model.constant.SceneType
import java.io.Serializable

/** One scene run in the execution log. */
data class ExecuteLogItem(
    var eventId: String? = null,
    var ruleId: String? = null,
    var ruleName: String? = null,
    var ownerId: String? = null,
    var uid: String? = null,
    var execResult: Int = 0,
    var execResultMsg: String? = null,
    var failureCode: Int = 0,
    var failureCause: String? = null,
    var execTime: Long = 0,
    /** A manual scene's run or an automation's (the scene panel's log list shows it). */
    var sceneType: SceneType = SceneType.SCENE_TYPE_MANUAL,
) : Serializable
