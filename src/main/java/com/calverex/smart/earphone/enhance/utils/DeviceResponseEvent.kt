/*
 * Groups a device string, a message and an optional string map; all three properties are private.
 */
package com.calverex.smart.earphone.enhance.utils

data class DeviceResponseEvent(
    private var device: String,
    private var message: String,
    private var data: Map<String, String>?
)
