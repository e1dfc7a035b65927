package com.calverex.smart.ai.aiassistant.util

import com.calverex.sdk.aistream.ConnectCallback
import com.calverex.smart.android.common.utils.L

/**
 * Callback for AI Stream connection status.
 *
 * This class implements ConnectCallback interface to handle success and error events
 * during a connection attempt.
 *
 * @param onConnected Callback to be executed when the connection is successful.
 * @param onConnectFailed Callback to be executed when the connection fails.
 */
class ConnectStreamCallback(
    private val onConnected: () -> Unit,
    private val onConnectFailed: (errorCode: Int, errorMessage: String) -> Unit
) : ConnectCallback {

    /**
     * Callback for successful connection.
     *
     * This is called when the connection to the AI stream is established successfully.
     */
    override fun onSuccess(connectionId: String) {
        L.i("AiStreamManagerUtil", "Connected successfully with connectionId: $connectionId")
        // The connectionId is only logged. onConnected takes no arguments, so callers cannot read
        // it.
        onConnected()
    }

    /**
     * Callback for connection error.
     *
     * This is called when an error occurs during the connection process.
     *
     * @param errorCode The error code associated with the connection failure.
     * @param errorMessage The error message describing the connection failure.
     */
    override fun onError(errorCode: Int, errorMessage: String) {
        L.e("AiStreamManagerUtil", "Connection error: $errorCode, $errorMessage")
        // Logs before forwarding, so the failure is recorded even if onConnectFailed throws.
        onConnectFailed(errorCode, errorMessage)
    }
}
