/*
 * Describes one device for multi-control, with its data points, room, product, rule membership
 * flag and linked multi-control ids.
 */
package com.calverex.smart.device.control.sdk.api.bean

data class DeviceMultiControlDeviceResp(
    val dataPoints: List<DeviceMultiControlGroupDeviceDpResp>,
    val devId: String,
    val iconUrl: String,
    val inRule: Boolean,
    val multiControlIds: List<String>,
    val name: String,
    val productId: String,
    val roomName: String,
)
