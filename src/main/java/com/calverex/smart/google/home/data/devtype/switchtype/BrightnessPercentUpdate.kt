/*
 * Converts a brightness percentage into a level for this LevelControl trait and passes it to fa
 * with null and two empty option bitmaps, doing nothing when the conversion yields no level.
 */
package com.calverex.smart.google.home.data.devtype.switchtype

import com.google.home.matter.standard.LevelControl
import com.google.home.matter.standard.LevelControlTrait
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.google.home.data.devtype.light.LightControl

internal suspend fun LevelControl.brightnessPercentUpdate(value: UByte) {
    L.d(
        SwitchControl.TAG,
        "BrightnessPercent update $value"
    )
    // When percentToLevel returns null the let block is skipped, so fa is never called for that
    // value.
    LightControl.percentToLevel(this, value)?.let {
        val level = it
        fa(
            level,
            null,
            LevelControlTrait.OptionsBitmap(),
            LevelControlTrait.OptionsBitmap()
        )
    }
}
