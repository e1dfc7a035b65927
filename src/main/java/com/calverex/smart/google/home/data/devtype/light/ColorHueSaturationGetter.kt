package com.calverex.smart.google.home.data.devtype.light

import com.google.home.matter.standard.ColorControl
import kotlin.UByte

/**
 * Getter 透传器 —— 从 Matter 设备读取色相和饱和度，经 LightControl 伴生方法转换为 Pair(色相, 饱和度) 后返回
 */

internal suspend fun colorHueSaturationGetter(control: ColorControl): Pair<UByte, UByte>? {
    // Either element of the pair may be null. The pair is returned as is, so callers must handle a
    // missing hue or saturation.
    val d = LightControl.getHueSaturation(control)
    return d
}
