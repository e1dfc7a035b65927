package com.calverex.smart.ai.aiassistant.util

import com.calverex.sdk.aistream.StreamResultCallback
import com.calverex.smart.android.common.utils.L

/**
 * Callback for closing AI sessions.
 *
 * This class provides callback methods to handle the results of session closing operations.
 */
class CloseSessionCallback(
    private val sessionType: SessionType,
    private val sessionId: String,
) : StreamResultCallback {
    /**
     * Called when the session is closed successfully.
     */
    override fun onSuccess() {
        L.i("AiStreamManagerUtil", "Closing $sessionType session success: $sessionId")
    }

    /**
     * Called when an error occurs during session closing.
     *
     * @param errorCode The error code.
     * @param errorMessage The error message.
     */
    override fun onError(errorCode: Int, errorMessage: String) {
        // A failed close is only logged. Nothing is reported further or retried, and the shared
        // tag keeps it with the manager's other log lines.
        L.e("AiStreamManagerUtil", "Closing $sessionType session: $sessionId onError: code=$errorCode, message=$errorMessage")
    }
}
