/*
 * Pairs a numeric error code with a message that may be null.
 */
package com.calverex.smart.sdk.device.filetrans

data class Error (
    val code: Int,
    val message: String?
)
