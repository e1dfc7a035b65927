/*
 * Holds nullable service, subscription and delete flags, plus an optional URL.
 */
package com.calverex.smart.device.remove.bean

data class CheckServiceStatusResult(
    val haveService: Boolean?,
    val haveSubscribe: Boolean?,
    val deleteFlag: Boolean?,
    val vasUrl: String?
)
