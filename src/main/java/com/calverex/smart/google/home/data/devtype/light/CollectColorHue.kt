/*
 * Logs a light's colour hue and forwards it as text to the trait-change helper, keyed by device id
 * and the hue code.
 */
package com.calverex.smart.google.home.data.devtype.light

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.google.home.api.bean.DeviceTraitDPCode
import com.calverex.smart.google.home.data.listener.DeviceTraitChangeHelper

import kotlin.UByte

internal suspend fun LightControl.reportColorHue(colorHue: UByte?) {
            L.i(
                LightControl.TAG,
                "colorControlTrait  colorHue.collectLatest:${colorHue}"
            )
            // Hue 200 is sent as "200"; a null hue is sent as "null".
            DeviceTraitChangeHelper.getInstance().notifyDeviceTraitChange(
                getContext().deviceInfo.devId,
                DeviceTraitDPCode.COLOR_HUE.code,
                colorHue?.toInt().toString()
            )
        }
