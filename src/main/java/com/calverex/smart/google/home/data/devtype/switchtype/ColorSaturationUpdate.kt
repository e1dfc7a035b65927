/*
 * Passes a saturation value to this ColorControl trait through Ue, followed by the fixed arguments
 * 1, 0 and 0.
 */
package com.calverex.smart.google.home.data.devtype.switchtype

import com.google.home.matter.standard.ColorControl
import com.calverex.smart.android.common.utils.L

internal suspend fun ColorControl.colorSaturationUpdate(value: UByte) {
    L.d(
        SwitchControl.TAG,
        "ColorSaturation update $value"
    )

    Ue(
        value,
        1u,
        0u,
        0u
    )
}
