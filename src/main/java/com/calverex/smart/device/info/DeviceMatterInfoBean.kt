package com.calverex.smart.device.info

/** A Matter device's pairing data (m.life.app.matter.device.auth), as a mini app's device detail reads it. */
class DeviceMatterInfoBean {
    var vendorName: String? = null
    var matterCode: String? = null
    var matterQRCode: String? = null
}
