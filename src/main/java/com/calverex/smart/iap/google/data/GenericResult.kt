package com.calverex.smart.iap.google.data

/**
 * The outcome of a purchase check: a value, or an error code and message.
 */
sealed class GenericResult<out T> {
    data class Success<out T>(val value: T) : GenericResult<T>()

    class Error(val code: Int, message: String?) : GenericResult<Nothing>() {
        /** The message, "" when none was given. */
        val message: String = message ?: ""
    }

    val isSuccess: Boolean
        get() = this is Success
}
