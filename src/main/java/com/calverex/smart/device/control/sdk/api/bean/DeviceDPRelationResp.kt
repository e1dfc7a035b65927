package com.calverex.smart.device.control.sdk.api.bean

/**
 * 设备数控和双控的 dp 的关联关系
 **/
data class DeviceDPRelationResp(
    val dpIdMap: Map<String, String>,
    val dpIds: List<String>,
    val subDpIds: List<String>
)
