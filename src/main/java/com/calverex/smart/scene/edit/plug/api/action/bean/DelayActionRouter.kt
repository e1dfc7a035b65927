package com.calverex.smart.scene.edit.plug.api.action.bean

import com.calverex.smart.scene.model.action.SceneAction

/**
 * The parameter of IPlugSceneActionRouter.toDelayAction: the index of the action being edited
 * (null for a new delay), the delay to show, and the fields DelayActivity.start passes on.
 */
data class DelayActionRouter(
    val index: Int? = null,
    val delayAction: SceneAction? = null,
    val isFromRn: Boolean = false,
    val bizType: Int? = null,
)
