/*
 * Update payload for a group keyed by a Long id; @Keep shields it from code shrinking, and
 * groupType defaults to 1 when omitted.
 */
package com.calverex.smart.device.control.sdk.bean

import androidx.annotation.Keep
import com.calverex.smart.device.control.sdk.api.bean.DeviceDpParamsReq

@Keep
data class DeviceMultiControlUpdateReq(
    val id: Long,
    val groupName: String,
    val groupDetail: List<DeviceDpParamsReq>,
    val groupType: Int = 1
)
