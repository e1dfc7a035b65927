/*
 * Logs the requested on/off state and then calls ab on this OnOff trait for true or o3 for false.
 */
package com.calverex.smart.google.home.data.devtype.switchtype

import com.google.home.matter.standard.OnOff
import com.calverex.smart.android.common.utils.L

internal suspend fun OnOff.isOnToggle(value: Boolean) {
    L.d(
        SwitchControl.TAG,
        "IsOn update $value"
    )

    if (value) {
        ab()
    } else {
        o3()
    }
}
