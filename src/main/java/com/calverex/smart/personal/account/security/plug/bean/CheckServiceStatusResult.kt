/*
 * Response of the service status check; every field may be null.
 */
package com.calverex.smart.personal.account.security.plug.bean

data class CheckServiceStatusResult(
    val haveService: Boolean?,
    val haveSubscribe: Boolean?,
    val deleteFlag: Boolean?,
    val vasUrl: String?,
)
