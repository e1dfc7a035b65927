/*
 * Records a device's low-power connection flag and last change time.
 */
package com.calverex.sdk.device.bean

data class LowPowerConnectResult(
    var lastConnectChangeTime: Long = 0L,
    var devId: String = "",
    var lowPowerConnect: Boolean = false
)
