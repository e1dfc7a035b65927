/*
 * Delivers one scene's detail to the continuation passed to the constructor. A non-null scene is
 * flagged as full data first, and an error resumes with a message-only exception.
 */
package com.calverex.smart.scene.repository.repository

import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.NormalScene
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

class SceneDetailDataV1Callback internal constructor(
    private val continuation: Continuation<NormalScene?>
) : IResultCallback<NormalScene?> {
    override fun onSuccess(result: NormalScene?) {
        // A null result is passed through unchanged and is not flagged.
        result?.isFullData = true
        continuation.resumeWith(kotlin.Result.success(result))
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        continuation.resumeWithException(Exception(errorMessage))
    }
}
