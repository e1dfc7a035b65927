/*
 * Holds a Wi-Fi name and optional password, visible only within this module.
 */
package com.calverex.smart.activator.plug.mesosphere.bean

internal data class WifiInfoBean(
    val wifiName: String,
    val wifiPwd: String?
)
