/*
 * Reports a light's on/off state to the trait-change helper under the switch code, sending the
 * Boolean as "true" or "false".
 */
package com.calverex.smart.google.home.data.devtype.light

import com.calverex.smart.google.home.api.bean.DeviceTraitDPCode
import com.calverex.smart.google.home.data.listener.DeviceTraitChangeHelper

internal suspend fun LightControl.reportIsOn(isOn: Boolean) {
            LightControl.TAG
            "  isOn.collectLatest:$isOn"
            DeviceTraitChangeHelper.getInstance().notifyDeviceTraitChange(
                getContext().deviceInfo.devId, DeviceTraitDPCode.SWITCH.code,
                isOn.toString()
            )
        }
