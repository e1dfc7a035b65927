/*
 * Resumes a modify call's coroutine with the returned SavedScene, which may be null. Failures
 * resume the coroutine with an Exception built from the error message.
 */
package com.calverex.smart.scene.repository.repository

import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.SavedScene
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ModifySceneInternalCallback internal constructor(
    private val continuation: Continuation<SavedScene?>
) : IResultCallback<SavedScene?> {
    override fun onSuccess(result: SavedScene?) {
        continuation.resume(result)
    }

    /**
     * The error code is dropped. Only errorMessage reaches the exception, and it may be null.
     */
    override fun onError(errorCode: String?, errorMessage: String?) {
        continuation.resumeWithException(Exception(errorMessage))
    }
}
