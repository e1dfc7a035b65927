/*
 * Main color contract: slots M1 to M5, each with _1 and _2 variants, give fifteen colors, each
 * readable as a ThemeColor or as a raw Int.
 */
package com.tuya.smart.theme.core.color

import androidx.annotation.Keep
import com.calverex.smart.theme.ThemeColor

@Keep
interface IColorMainBlender {
    /**
     * Turns any caller-supplied Int into a ThemeColor; how it is derived is left to
     * implementations.
     */
    fun CustomMRuleColor(color: Int): ThemeColor

    fun M1(): ThemeColor
    val m1: Int

    fun M1_1(): ThemeColor
    val m1_1: Int

    fun M1_2(): ThemeColor
    val m1_2: Int

    fun M2(): ThemeColor
    val m2: Int

    fun M2_1(): ThemeColor
    val m2_1: Int

    fun M2_2(): ThemeColor
    val m2_2: Int

    fun M3(): ThemeColor
    val m3: Int

    fun M3_1(): ThemeColor
    val m3_1: Int

    fun M3_2(): ThemeColor
    val m3_2: Int

    fun M4(): ThemeColor
    val m4: Int

    fun M4_1(): ThemeColor
    val m4_1: Int

    fun M4_2(): ThemeColor
    val m4_2: Int

    fun M5(): ThemeColor
    val m5: Int

    fun M5_1(): ThemeColor
    val m5_1: Int

    fun M5_2(): ThemeColor
    val m5_2: Int
}
