package com.calverex.smart.earphone.enhance.aistream

import com.calverex.sdk.aistream.StreamResultCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * A simple callback wrapper to bridge the gap between callback-based APIs and coroutines.
 */
private class GracefulDestroyResultCallback(val continuation: Continuation<Boolean>) :
    StreamResultCallback {
    /**
     * Called on failure. We resume the continuation with `false`.
     */
    override fun onError(errorCode: Int, errorMessage: String) {
        // Each callback may resume only once; a second onError or onSuccess on the same instance
        // makes resume throw IllegalStateException.
        continuation.resume(false)
    }

    /**
     * Called on success. We resume the continuation with `true`.
     */
    override fun onSuccess() {
        // True on success; gracefulDestroyJob ignores the value and only waits for the callback.
        continuation.resume(true)
    }
}
