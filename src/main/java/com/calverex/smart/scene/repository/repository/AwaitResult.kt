package com.calverex.smart.scene.repository.repository

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.api.IResultCallback
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Runs a scene service call and suspends until its callback answers: the result, or null (the
 * error logged under [tag]) when the call fails.
 */
internal suspend fun <T> awaitResult(tag: String, call: (IResultCallback<T>) -> Unit): T? = suspendCoroutine { cont ->
    call(object : IResultCallback<T> {
        override fun onSuccess(result: T) {
            cont.resume(result)
        }

        override fun onError(errorCode: String?, errorMessage: String?) {
            L.e(tag, "request failed: $errorCode $errorMessage")
            cont.resume(null)
        }
    })
}
