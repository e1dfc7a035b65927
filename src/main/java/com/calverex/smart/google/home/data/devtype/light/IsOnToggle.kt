package com.calverex.smart.google.home.data.devtype.light

import com.google.home.matter.standard.OnOff
import com.calverex.smart.android.common.utils.L

/**
 * Switches the OnOff cluster on when [value] is true and off when it is false.
 * A failing command is only logged.
 */
private suspend fun OnOff.invokeWithArgs(value: Boolean) {
    try {
        LightControl.TAG
        "IsOn update $value"
        // True runs ab() and false runs o3(); swapping the branches would invert the switch.
        if (value) {
            ab()
        } else {
            o3()
        }
    } catch (e: Exception) {
        L.i(LightControl.TAG, "onOffTraitFlow toggle:${e.message}")
    }
}
