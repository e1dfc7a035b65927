/*
 * One dpList entry of a parent rule: a dpId with its dpName.
 */
package com.calverex.smart.device.control.sdk.api.bean

public data class DeviceMultiControlGroupParentRuleDpInfoResp(
    val dpId: String,
    val dpName: String
)
