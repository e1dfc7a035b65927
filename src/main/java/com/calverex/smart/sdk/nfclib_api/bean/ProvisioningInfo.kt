/*
 * Provisioning inputs, where protocolVersion and actionType default to 1 and subType to 0.
 */
package com.calverex.smart.sdk.nfclib_api.bean

data class ProvisioningInfo(
    val appPackageName: String,
    val baseUrl: String,
    val deviceId: String,
    val protocolVersion: Int = 0x01,
    val actionType: Int = 0x01,
    val subType: Int = 0x00
)
