package com.calverex.smart.sdk.nfclib_api.bean

/**
 * Holds the owner ID and keys associated with a device.
 */
data class DeviceKeys(
    val ownerId: String,
    val localKey: String,
    val secKey: String
)
