package com.calverex.smart.google.home.data.devtype.light

import com.google.home.matter.standard.LevelControl
import kotlin.UByte

/**
 * Getter 透传器 —— 从 Matter 设备读取亮度，经 LightControl 伴生方法转换为百分比后返回
 */

internal suspend fun brightnessPercentGetter(control: LevelControl): UByte? {
    // The level-to-percent conversion lives in LightControl, so this getter only passes that value
    // through.
    val d = LightControl.levelToPercent(control)
    return d
}
