/*
 * Bundles a multi-control group with an Int bindMaxValue and its parent rule list.
 */
package com.calverex.smart.device.control.sdk.api.bean

data class DeivceMultiControlGroupInfoResp(
    val multiGroup: DeviceMultiControlGroupResp,
    val bindMaxValue: Int,
    val parentRules: List<DeviceMultiControlGroupParentRuleResp>
)
