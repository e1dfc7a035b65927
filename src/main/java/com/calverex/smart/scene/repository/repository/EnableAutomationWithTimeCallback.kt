/*
 * Resumes a stored continuation. Success wraps the service's Boolean in Result.Success, and an
 * error resumes with an Exception carrying only the message.
 */
package com.calverex.smart.scene.repository.repository

import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.result.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class EnableAutomationWithTimeCallback : IResultCallback<Boolean> {

    /**
     * Must be set before the service calls back.
     */
    lateinit var continuation: Continuation<Result<Boolean>>

    override fun onError(errorCode: String?, errorMessage: String?) {
        continuation.resumeWithException(Exception(errorMessage))
    }

    override fun onSuccess(result: Boolean) {
        continuation.resume(Result.Success(result))
    }
}
