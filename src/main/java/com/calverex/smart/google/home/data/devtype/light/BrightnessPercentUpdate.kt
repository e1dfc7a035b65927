/*
 * Converts a brightness percent to a Matter level via LightControl.percentToLevel and hands that
 * level, with empty option bitmaps, to control.fa.
 */
package com.calverex.smart.google.home.data.devtype.light

import com.google.home.matter.standard.LevelControl
import com.google.home.matter.standard.LevelControlTrait
import kotlin.UByte

/**
 * Update 抽象 —— 经 LightControl 将百分比转换为 Matter level 后写入设备
 */

internal suspend fun brightnessPercentUpdate(control: LevelControl, percent: UByte) {
    LightControl.getTag()
    "BrightnessPercent update $percent"
    val movoTolevel = LightControl.percentToLevel(control, percent)
    // A null conversion result skips the device call entirely.
    if (movoTolevel != null) {
        control.fa(
            movoTolevel,
            null,
            LevelControlTrait.OptionsBitmap(),
            LevelControlTrait.OptionsBitmap()
        )
    }
}
