/*
 * Delivers one scene's detail to a waiting coroutine and flags it as complete data. The result may
 * be null, and an error resumes with an exception built from its message.
 */
package com.calverex.smart.scene.repository.repository

import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.NormalScene
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

class SceneDetailDataCallback : IResultCallback<NormalScene?> {
    /**
     * This has to be set before the request completes. Any callback that fires earlier fails on
     * the uninitialized lateinit property.
     */
    lateinit var continuation: Continuation<NormalScene?>
    override fun onSuccess(result: NormalScene?) {
        result?.isFullData = true
        continuation.resumeWith(Result.success(result))
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        continuation.resumeWithException(Exception(errorMessage))
    }
}
