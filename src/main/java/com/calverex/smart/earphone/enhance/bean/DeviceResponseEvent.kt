/*
 * Device message record whose optional string map defaults to null.
 */
package com.calverex.smart.earphone.enhance.bean

data class DeviceResponseEvent(
    val device: String,
    val message: String,
    val data: Map<String, String>? = null
)
