/*
 * Resumes a save call's coroutine with the returned SavedScene, which may be null. An error
 * resumes it instead with an Exception built from the message.
 */
package com.calverex.smart.scene.repository.repository

import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.SavedScene
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class SaveSceneInternalCallback internal constructor(
    private val continuation: Continuation<SavedScene?>
) : IResultCallback<SavedScene?> {
    override fun onSuccess(result: SavedScene?) {
        continuation.resume(result)
    }

    /**
     * The error code is discarded. Callers see only the message text, which may be null.
     */
    override fun onError(errorCode: String?, errorMessage: String?) {
        continuation.resumeWithException(Exception(errorMessage))
    }
}
