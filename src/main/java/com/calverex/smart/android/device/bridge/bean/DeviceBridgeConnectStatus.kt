/*
 * Pairs a device id and resCode with a nullable list of connected stations; toString embeds each
 * station's own string.
 */
package com.calverex.smart.android.device.bridge.bean

class DeviceBridgeConnectStatus (
        var devId: String?,
        var resCode: Int,
        var staList: List<DeviceBridgeConnectInfo>?,
        ) {


    override fun toString(): String {
        return "DeviceBridgeConnectStatus(devId=$devId, resCode=$resCode, staList=$staList)"
    }
}
