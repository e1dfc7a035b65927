/*
 * Writes hue and saturation to a ColorControl in one moveToHueAndSaturation command, doing nothing
 * unless both values are present.
 */
package com.calverex.smart.google.home.data.devtype.light

import com.google.home.matter.standard.ColorControl
import kotlin.UByte

/**
 * Update 抽象 —— 同时写入色相和饱和度到 Matter ColorControl
 * 使用 moveToHueAndSaturation 一条命令同时设置；任一值为空时不写入。
 */

internal suspend fun colorHueSaturationUpdate(control: ColorControl, hueSaturation: Pair<UByte?, UByte?>) {
    // An absent hue or saturation returns early, so Pair(null, 200u) sends nothing.
    val hue = hueSaturation.first ?: return
    val saturation = hueSaturation.second ?: return
    LightControl.getTag()
    "ColorHueSaturation update hue:${hue},sat:${saturation}"

    control.moveToHueAndSaturation(
        hue,
        saturation,
        1u,
        0u,
        0u
    )
}
