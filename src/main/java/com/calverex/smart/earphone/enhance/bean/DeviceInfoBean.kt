/*
 * Immutable holder of left and right identifiers plus a device identifier.
 */
package com.calverex.smart.earphone.enhance.bean

class DeviceInfoBean(
    val leftUUID: String,
    val rightUUID: String,
    val deviceId: String
)
