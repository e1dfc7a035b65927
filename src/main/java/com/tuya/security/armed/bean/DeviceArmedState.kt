package com.tuya.security.armed.bean

/**
 * Mutable counts of listed devices and of how many succeeded.
 */
data class DeviceArmedState(
    var listCount: Int,
    var successCount: Int
)
