package com.calverex.smart.device.info

/** A device's detail as the cloud gives it (thing.m.device.get): what the device info page lists. */
class DeviceInfoBean {
    var devId: String? = null
    var name: String? = null
    var ip: String? = null
    var mac: String? = null
    var timezoneId: String? = null
}
