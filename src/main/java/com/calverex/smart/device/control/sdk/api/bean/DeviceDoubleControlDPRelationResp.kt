/*
 * Holds a string-keyed dp id map plus separate dpIds and subDpIds lists.
 */
package com.calverex.smart.device.control.sdk.api.bean

data class DeviceDoubleControlDPRelationResp(
    val dpIdMap: Map<String, String>,
    val dpIds: List<String>,
    val subDpIds: List<String>
)
