/*
 * Bundles a device's data points with its multi-control groups, parent rules and an integer bind
 * maximum.
 */
package com.calverex.smart.device.control.sdk.api.bean

data class DeviceMultiControlDeviceDpsInfoResp(
    val bindMaxValue: Int,
    val dataPoints: List<DeviceMultiControlGroupDeviceDpResp>,
    val mcGroups: List<DeviceMultiControlGroupResp>,
    val parentRules: List<DeviceMultiControlGroupParentRuleResp>,
)
