package com.calverex.smart.scene.edit.plug.api.action.bean

import com.calverex.smart.scene.model.constant.SceneType

/**
 * The parameter of IPlugSceneActionRouter.toChooseAction: the fields ChooseLinkageActivity.start
 * takes, with its defaults.
 */
data class ChooseActionRouter(
    val sceneType: SceneType,
    val checkedString: String? = null,
    val needClearRNCallbackOnBacking: Boolean = true,
    val isFromRn: Boolean = false,
)
