package com.calverex.smart.scene.model.constant.createSceneType

/**
 * Outcome of validating a scene's local (gateway) actions: the tasks that the devices accepted,
 * those that failed, and what the validation was run for.
 */
data class ValidateSceneResultBean(
    val successTasks: List<ValidateSceneResultItemBean>?,
    val failTasks: List<ValidateSceneResultItemBean>?,
    val actionType: ValidateSceneActionEnum
)
