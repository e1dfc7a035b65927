/*
 * Abstract debug micro-service: subclasses report a request's error details, log debug text and
 * mark a request finished by its id.
 */
package com.calverex.smart.earphone.enhance.debug.api

import com.calverex.smart.api.service.MicroService

abstract class AbsEarphoneEnhanceDebugService: MicroService() {

    abstract fun reportRequestError(
        requestId: String,
        type: String?,
        errorCode: String?,
        errorMsg: String?
    )

    abstract fun logDebugMessage(msg: String)

    abstract fun finishRequest(requestId: String)
}
