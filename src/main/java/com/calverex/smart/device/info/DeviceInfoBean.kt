package com.calverex.smart.device.info

/**
 * A device's detail as the cloud gives it (thing.m.device.get): what the device info page lists, and
 * the network, card and meta values a mini app's device detail reads.
 */
class DeviceInfoBean {
    var devId: String? = null
    var name: String? = null
    var ip: String? = null
    var mac: String? = null
    var timezoneId: String? = null
    var lanIp: String? = null
    var netStrength: String? = null
    var channel: String? = null
    var iccid: String? = null
    var rsrp: Int? = null
    var wifiSignal: Int? = null
    var meta: Map<String, Any>? = null
}
