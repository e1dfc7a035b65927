/*
 * Carries an access point's SSID, encryption byte and password, plus a boolean result flag.
 */
package com.calverex.smart.sdk.device.filetrans

data class APInfo(
    val result: Boolean = false,
    val ssid: String,
    val encryption: Byte,
    val pwd: String = ""
)
