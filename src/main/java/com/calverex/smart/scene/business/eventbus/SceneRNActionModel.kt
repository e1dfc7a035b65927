/*
 * Event payload where only eventName is required; every other field defaults to null, so senders
 * set just what applies.
 */
package com.calverex.smart.scene.business.eventbus

import androidx.annotation.Keep
import com.calverex.smart.scene.model.device.WirelessSwitchBean

@Keep
class SceneRNActionModel(
    val eventName : String,
    val sceneId : String? = null,
    val sceneType : String? = null,
    val sceneAction : String? = null,
    val result : Boolean? = null,
    val wirelessSwitchBean : WirelessSwitchBean? = null
)
