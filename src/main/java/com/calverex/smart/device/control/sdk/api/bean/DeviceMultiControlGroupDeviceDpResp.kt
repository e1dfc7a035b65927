/*
 * Holds a data point's id, code and name, with the id kept as a String.
 */
package com.calverex.smart.device.control.sdk.api.bean

data class DeviceMultiControlGroupDeviceDpResp(
    val dpId: String,
    val code: String,
    val name: String,
)
