/*
 * Sends a hue to a ColorControl via moveToHue in the shortest direction; any Exception from the
 * write is caught and never reaches the caller.
 */
package com.calverex.smart.google.home.data.devtype.light

import com.google.home.matter.standard.ColorControl
import com.google.home.matter.standard.ColorControlTrait
import com.calverex.smart.android.common.utils.L

/**
 * Update 抽象 —— 通过 Matter ColorControl.moveToHue 写入色相（最短路径方向），异常时仅记录日志
 */

internal suspend fun colorHueUpdate(control: ColorControl, hue: UByte) {
    try {
        LightControl.getTag()
        "ColorHue update $hue"
        control.moveToHue(
            hue,
            ColorControlTrait.HueDirection.ShortestDistance,
            0u,
            0u,
            0u
        )
    } catch (e: Exception) {
        // The caught message goes to L.e under the LightControl tag.
        L.e(LightControl.getTag(), "update ex:${e.message}")
    }
}
