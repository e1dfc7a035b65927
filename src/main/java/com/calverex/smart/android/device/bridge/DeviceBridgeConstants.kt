/*
 * Holds three constant string keys, for bridge info, bridge set and bridge connection status.
 */
package com.calverex.smart.android.device.bridge

object DeviceBridgeConstants {
    const val WIFI_BRIDGE_INFO: String = "wifiBridgeInfo"


    const val WIFI_BRIDGE_SET: String = "wifiBridgeSet"


    const val WIFI_BRIDGE_CONN_STATUS: String = "wifiBridgeConnStatus"
}
