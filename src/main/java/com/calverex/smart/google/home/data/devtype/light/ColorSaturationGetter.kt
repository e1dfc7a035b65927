package com.calverex.smart.google.home.data.devtype.light

import com.google.home.matter.standard.ColorControl
import kotlin.UByte

/**
 * Getter 透传器 —— 从 Matter 设备读取色饱和度，经 LightControl 伴生方法转换后返回
 */

internal suspend fun colorSaturationGetter(control: ColorControl): UByte? {
    val d = LightControl.getSaturation(control)
    return d
}
