/*
 * Text color contract with nine slots, N1 to N9, each readable as a ThemeColor or raw Int, and
 * with no custom-color entry.
 */
package com.tuya.smart.theme.core.color

import androidx.annotation.Keep
import com.calverex.smart.theme.ThemeColor

@Keep
interface IColorTextBlender {
    fun N1(): ThemeColor
    val n1: Int

    fun N2(): ThemeColor
    val n2: Int

    fun N3(): ThemeColor
    val n3: Int

    fun N4(): ThemeColor
    val n4: Int

    fun N5(): ThemeColor
    val n5: Int

    fun N6(): ThemeColor
    val n6: Int

    fun N7(): ThemeColor
    val n7: Int

    fun N8(): ThemeColor
    val n8: Int

    fun N9(): ThemeColor
    val n9: Int
}
