package com.calverex.smart.google.home.data.devtype.light

import com.google.home.matter.standard.OnOff

/**
 * Getter 透传器 —— 从 Matter 设备读取开关状态，未知时视为关闭
 */

internal suspend fun isOnGetter(control: OnOff): Boolean {
    // An unknown state (null) is reported as off.
    return control.H0()?: false
}
