/*
 * Logs a light's brightness percent and forwards it as text to the trait-change helper, keyed by
 * device id and the brightness code.
 */
package com.calverex.smart.google.home.data.devtype.light

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.google.home.api.bean.DeviceTraitDPCode
import com.calverex.smart.google.home.data.listener.DeviceTraitChangeHelper

import kotlin.UByte

internal suspend fun LightControl.reportBrightness(brightnessPercent: UByte?) {
            L.i(
                LightControl.TAG,
                "levelControlTrait   brightnessPercent collectLatest:${brightnessPercent}"
            )
            // A null percent becomes the text "null"; 80 becomes "80".
            DeviceTraitChangeHelper.getInstance().notifyDeviceTraitChange(
                getContext().deviceInfo.devId,
                DeviceTraitDPCode.BRIGHT.code,
                brightnessPercent?.toInt().toString()
            )
        }
