/*
 * Logs a light's colour saturation and forwards it as text to the trait-change helper, keyed by
 * device id and the saturation code, the same way hue and brightness are reported.
 */
package com.calverex.smart.google.home.data.devtype.light

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.google.home.api.bean.DeviceTraitDPCode
import com.calverex.smart.google.home.data.listener.DeviceTraitChangeHelper

import kotlin.UByte

internal suspend fun LightControl.reportColorSaturation(colorSaturation: UByte?) {
            L.i(
                LightControl.TAG,
                "colorControlTrait     colorSaturation.collectLatest:${colorSaturation}"
            )
            // Saturation 254 is sent as "254"; null is sent as "null".
            DeviceTraitChangeHelper.getInstance().notifyDeviceTraitChange(
                getContext().deviceInfo.devId,
                DeviceTraitDPCode.COLOR_STAT.code,
                colorSaturation?.toInt().toString()
            )
        }
