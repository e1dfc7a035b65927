/*
 * Adds a low-battery flag to DeviceBean based on its battery_state value.
 */
@file:JvmName("ExtKt")

package com.calverex.security.quick_device.util

import com.calverex.smart.sdk.bean.DeviceBean

val DeviceBean.isLowBattery: Boolean
    get() {
        return this.dpCodes?.get("battery_state") == "low"
    }
