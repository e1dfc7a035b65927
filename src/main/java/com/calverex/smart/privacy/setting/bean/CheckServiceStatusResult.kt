/*
 * Response of the service status check; every field is nullable, so callers must null-check each
 * one.
 */
package com.calverex.smart.privacy.setting.bean

data class CheckServiceStatusResult(
    val haveService: Boolean?,
    val haveSubscribe: Boolean?,
    val deleteFlag: Boolean?,
    val vasUrl: String?
)
