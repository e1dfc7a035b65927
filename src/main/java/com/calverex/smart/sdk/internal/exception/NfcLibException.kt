/*
 * Open exception that passes a message and an optional cause straight to Exception.
 */
package com.calverex.smart.sdk.internal.exception

open class NfcLibException(
    message: String,
    e: Throwable? = null
) : Exception(message, e)
