package com.calverex.smart.activator.core.kit.bean

/** A Wi-Fi network that the device being paired sees: name, signal strength and security. */
data class ThingActiveWifiInfoBean(val ssid: String?, val rssi: Int, val sec: Int)
