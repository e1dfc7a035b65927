/*
 * Background color contract: slots B1 to B6, each with a _2 variant, are each offered as a
 * ThemeColor object and as a raw Int.
 */
package com.tuya.smart.theme.core.color

import androidx.annotation.Keep
import com.calverex.smart.theme.ThemeColor

@Keep
interface IColorBackgroundBlender {

    /**
     * Builds a ThemeColor from any caller-supplied Int, outside the fixed slots.
     */
    fun CustomColor(color: Int): ThemeColor

    fun B1(): ThemeColor
    val b1: Int

    fun B1_2(): ThemeColor
    val b1_2: Int

    fun B2(): ThemeColor
    val b2: Int

    fun B2_2(): ThemeColor
    val b2_2: Int

    fun B3(): ThemeColor
    val b3: Int

    fun B3_2(): ThemeColor
    val b3_2: Int

    fun B4(): ThemeColor
    val b4: Int

    fun B4_2(): ThemeColor
    val b4_2: Int

    fun B5(): ThemeColor
    val b5: Int

    fun B5_2(): ThemeColor
    val b5_2: Int

    fun B6(): ThemeColor
    val b6: Int

    fun B6_2(): ThemeColor
    val b6_2: Int
}
