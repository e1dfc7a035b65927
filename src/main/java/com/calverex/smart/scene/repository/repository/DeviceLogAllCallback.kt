/*
 * Adapts an IResultCallback for execute log lists to a cancellable continuation. A non-null list
 * is wrapped in Result.Success, while a null result or an error resumes the continuation with an
 * exception.
 */
package com.calverex.smart.scene.repository.repository

import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.log.ExecuteLogList
import com.calverex.smart.scene.model.result.Result
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class DeviceLogAllCallback constructor(
    private val continuation: CancellableContinuation<Result<ExecuteLogList>>
) : IResultCallback<ExecuteLogList?> {
    override fun onSuccess(result: ExecuteLogList?) {
        result?.let { continuation.resume(Result.Success(it)) }
            ?: continuation.resumeWithException(Exception("No Result"))
    }

    /**
     * Only errorMessage, which may be null, reaches the exception; errorCode is dropped.
     */
    override fun onError(errorCode: String?, errorMessage: String?) {
        continuation.resumeWithException(Exception(errorMessage))
    }
}
