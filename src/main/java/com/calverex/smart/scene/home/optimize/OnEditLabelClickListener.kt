package com.calverex.smart.scene.home.optimize

import com.calverex.smart.scene.model.constant.SceneType

/** Told when the edit label of a list (manual scenes or automations) is tapped. */
interface OnEditLabelClickListener {
    fun onLabelClick(sceneType: SceneType)
}
