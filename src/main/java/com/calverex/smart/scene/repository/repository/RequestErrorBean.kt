package com.calverex.smart.scene.repository.repository

/**
 * A failed scene service request: the service's error code, and its message as the exception's.
 */
class RequestErrorBean(val errorCode: String?, errorMessage: String?) : Exception(errorMessage)
