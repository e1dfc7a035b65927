/*
 * Sends a saturation to a ColorControl through moveToSaturation; unlike the hue writer, any
 * exception from the write reaches the caller.
 */
package com.calverex.smart.google.home.data.devtype.light

import com.google.home.matter.standard.ColorControl
import kotlin.UByte

/**
 * Update 抽象 —— 通过 Matter ColorControl.moveToSaturation 写入色饱和度
 */

internal suspend fun colorSaturationUpdate(control: ColorControl, saturation: UByte) {
    LightControl.getTag()
    "ColorSaturation update $saturation"

    control.moveToSaturation(
        saturation, 1u, 0u, 0u
    )
}
