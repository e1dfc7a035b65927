/*
 * Describes one data point, with dpId held as a String here.
 */
package com.calverex.smart.device.control.sdk.api.bean

data class DeviceDPInfoResp(
    val dpId: String,
    val name: String,
    val schemaId: String,
    val code: String
)
