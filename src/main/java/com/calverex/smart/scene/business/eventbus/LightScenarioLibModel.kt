/*
 * Immutable payload of an integer type and a nullable list of scene actions.
 */
package com.calverex.smart.scene.business.eventbus

import androidx.annotation.Keep
import com.calverex.smart.scene.model.action.SceneAction

@Keep
class LightScenarioLibModel(val type: Int, val actionArray: List<SceneAction>?)
