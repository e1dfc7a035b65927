/*
 * Carries one mutable SceneType as an event payload; @Keep preserves it under shrinking.
 */
package com.calverex.smart.scene.business.eventbus

import androidx.annotation.Keep
import com.calverex.smart.scene.model.constant.SceneType

@Keep
class FilterCompleteModel(var sceneType: SceneType)
