/*
 * One connected station's mac, ip and rssi, all nullable; only mac has a default.
 */
package com.calverex.smart.android.device.bridge.bean

/**
 * device sub device connect list
 */

class DeviceBridgeConnectInfo (
    var mac: String? = null,
    var ip: String?,
    var rssi: String?,
) {

    override fun toString(): String {
        return "DeviceBridgeConnectInfo( mac=$mac, ip=$ip, rssi=$rssi)"
    }
}
