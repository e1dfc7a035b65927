package com.calverex.smart.login.skt.api.exception

/**
 * A failed login SDK request, with the server's error code and message.
 */
open class ThingLoginSdkException(
    val errorCode: String?,
    errorMsg: String?
) : Exception(errorMsg)
