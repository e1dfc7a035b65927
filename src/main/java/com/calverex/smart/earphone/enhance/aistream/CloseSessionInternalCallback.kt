/*
 * Wraps an optional StreamResultCallback for a closeSession request. It logs the outcome with the
 * session id, then forwards the same result to the wrapped callback. A null callback means only
 * the log entry is written.
 */
package com.calverex.smart.earphone.enhance.aistream

import com.calverex.sdk.aistream.StreamResultCallback
import com.calverex.smart.earphone.enhance.utils.Logger

internal class CloseSessionInternalCallback(
    private val sessionId: String,
    private val callback: StreamResultCallback?
) : StreamResultCallback {

    override fun onError(errorCode: Int, errorMessage: String) {
        Logger.error(
            "earphone_enhance_ThingAiStreamManager",
            "SDK closeSession error for $sessionId: $errorCode - $errorMessage"
        )
        callback?.onError(errorCode, errorMessage)
    }

    override fun onSuccess() {
        Logger.info("earphone_enhance_ThingAiStreamManager", "SDK closeSession success for $sessionId.")
        callback?.onSuccess()
    }
}
