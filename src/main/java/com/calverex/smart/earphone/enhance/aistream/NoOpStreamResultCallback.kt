/*
 * Implements StreamResultCallback with empty handlers, so a close or release result is silently
 * ignored.
 */
package com.calverex.smart.earphone.enhance.aistream

import com.calverex.sdk.aistream.StreamResultCallback

/**
 * A default, no-operation implementation of [StreamResultCallback].
 */
private class NoOpStreamResultCallback : StreamResultCallback {
    /**
     * The error code and message are dropped without logging.
     */
    override fun onError(errorCode: Int, errorMessage: String) {}
    override fun onSuccess() {}
}
