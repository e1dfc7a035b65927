/*
 * Pairs a device and one selected data point with a multi-control id, the device's data point
 * list, an integer status and an enabled flag.
 */
package com.calverex.smart.device.control.sdk.api.bean

data class DeviceMultiControlGroupDeviceResp(
    val multiControlId: String,
    val dataPoints: List<DeviceMultiControlGroupDeviceDpResp>,
    val devId: String,
    val devName: String,
    val dpId: String,
    val dpName: String,
    val status: Int,
    val enabled: Boolean,
)
