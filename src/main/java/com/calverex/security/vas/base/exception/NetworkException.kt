package com.calverex.security.vas.base.exception

/**
 * A failed cloud request of the security services, with the cloud's error code and message.
 */
class NetworkException(val errorCode: String?, val errorMsg: String?) : Exception(errorMsg)
