/*
 * Describes one multi-control group: ids, name, enabled flag, numeric groupType and its
 * groupDetail device entries.
 */
package com.calverex.smart.device.control.sdk.api.bean

public data class DeviceMultiControlGroupResp(
    val id: String,
    val multiControlId: String,
    val groupName: String,
    val enabled: Boolean,
    val groupType: Int,
    val groupDetail: List<DeviceMultiControlGroupDeviceResp>
)
