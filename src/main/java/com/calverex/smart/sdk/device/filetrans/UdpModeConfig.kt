/*
 * UDP session settings; every field is mutable, and timeout is 30 unless given.
 */
package com.calverex.smart.sdk.device.filetrans

data class UdpModeConfig(
    var aesKey: String,
    var remoteIpAddress: String,
    var remoteUdpPort: Int,
    var localUdpPort: Int,
    var fileDir: String,
    var timeout: Int = 30
)
