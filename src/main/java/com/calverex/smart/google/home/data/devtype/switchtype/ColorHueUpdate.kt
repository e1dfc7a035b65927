/*
 * Passes a hue value to this ColorControl trait through ic, with ShortestDistance as the direction
 * and three zero arguments after it.
 */
package com.calverex.smart.google.home.data.devtype.switchtype

import com.google.home.matter.standard.ColorControl
import com.google.home.matter.standard.ColorControlTrait
import com.calverex.smart.android.common.utils.L

internal suspend fun ColorControl.colorHueUpdate(value: UByte) {
    L.d(
        SwitchControl.TAG,
        "ColorHue update $value"
    )

    ic(
        value,
        ColorControlTrait.HueDirection.ShortestDistance,
        0u, 0u, 0u
    )

}
