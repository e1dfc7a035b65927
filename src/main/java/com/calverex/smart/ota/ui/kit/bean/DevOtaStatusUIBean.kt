/*
 * Mutable per-device OTA state with error fields and optional cloud-side status.
 */
package com.calverex.smart.ota.ui.kit.bean

data class DevOtaStatusUIBean(
    var status: Int,
    val devId: String,
    var devName: String?,
    val firmwareType: Int,
    var errorCode: String?,
    val errorMsg: String?,
    val cloudStatusText: String? = null,
    val isCloudError: Boolean? = null,
)
