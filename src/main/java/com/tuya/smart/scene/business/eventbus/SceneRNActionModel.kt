/*
 * Carries a scene event: a required event name with optional scene id, type, action, result flag
 * and wireless switch data.
 */
package com.tuya.smart.scene.business.eventbus

import androidx.annotation.Keep
import com.calverex.smart.scene.model.device.WirelessSwitchBean

@Keep
class SceneRNActionModel (
    val eventName: String,
    val sceneId: String? = null,
    val sceneType: String? = null,
    val sceneAction: String? = null,
    val result: Boolean? = null,
    val wirelessSwitchBean: WirelessSwitchBean? = null
) {
}
