package com.calverex.smart.scene.business.eventbus

import com.calverex.smart.scene.model.action.SceneAction

/**
 * 类名：ExtActionCompletedModel
 */
class ExtActionCompletedModel(val type: Int, val data: List<SceneAction>?)
