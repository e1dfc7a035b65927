/*
 * Resumes a coroutine with the scene list from a callback-based call. A null list becomes an empty
 * one, and an error becomes an exception carrying its message.
 */
package com.calverex.smart.scene.repository.repository

import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.NormalScene
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

class SceneAllMemberCacheCallback : IResultCallback<List<NormalScene>?> {
    /**
     * This must be assigned before the callback fires. Otherwise, either method throws on the
     * uninitialized property.
     */
    lateinit var continuation: Continuation<List<NormalScene>>
    override fun onSuccess(result: List<NormalScene>?) {
        continuation.resumeWith(Result.success(result ?: emptyList()))
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        continuation.resumeWithException(Exception(errorMessage))
    }
}
