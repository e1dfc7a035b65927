/*
 * Holds the nullable fields decoded from a service status check response.
 */
package com.calverex.smart.device.management.bean

data class CheckServiceStatusResult(
    val haveService: Boolean?,
    val haveSubscribe: Boolean?,
    val deleteFlag: Boolean?,
    val vasUrl: String?,
)
