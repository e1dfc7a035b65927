/*
 * Bundles a rule's id and name with its ordered list of dp entries.
 */
package com.calverex.smart.device.control.sdk.api.bean

public data class DeviceMultiControlGroupParentRuleResp(
    val id: String,
    val name: String,
    val dpList: List<DeviceMultiControlGroupParentRuleDpInfoResp>
)
