package com.calverex.smart.social.login.skt.api.exception

/** A refused social sign-in or bind: the cloud's error code and message. */
class ThingSocialLoginException(private val code: String, message: String?) : Exception(message) {
    fun getErrorCode(): String = code
}
