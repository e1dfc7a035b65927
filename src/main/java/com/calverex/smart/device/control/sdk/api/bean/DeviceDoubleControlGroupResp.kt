package com.calverex.smart.device.control.sdk.api.bean

/**
 * 设备双控的联动组 bean
 **/
data class DeviceDoubleControlGroupResp(
    val mainDevId: String?,
    val slaveDevIds: List<String>,
)
