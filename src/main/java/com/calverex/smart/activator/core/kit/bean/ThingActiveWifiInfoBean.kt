package com.calverex.smart.activator.core.kit.bean

/**
 * A Wi-Fi network seen for the device being paired: name, signal strength and security as the
 * device reports them, or, for a network the phone's scan found, whether it is secured (1: asks
 * for a password) and its signal level ([deviceIcon], 0 to 3).
 */
data class ThingActiveWifiInfoBean(
    val ssid: String?,
    val rssi: Int = 0,
    val sec: Int = 0,
    val isSafe: Int = 0,
    val deviceIcon: Int = 0
)
