/*
 * Holds one data point's code, display name and numeric id, here typed as Int.
 */
package com.calverex.smart.device.control.sdk.api.bean

data class DeviceMultiControlDpInfoResp(
    val dpCode: String,
    val dpName: String,
    val dpId: Int,
)
