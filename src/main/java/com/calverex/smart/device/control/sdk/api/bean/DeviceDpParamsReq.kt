/*
 * Names one device data point, with dpId as an Int rather than a String.
 */
package com.calverex.smart.device.control.sdk.api.bean

data class DeviceDpParamsReq(
    val devId: String,
    val dpId: Int
)
