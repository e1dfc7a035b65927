/*
 * Adapts a stop-recording result to a StreamResultCallback. Success discards the saved file path
 * and audio format and only signals onSuccess, while errors pass through unchanged.
 */
package com.calverex.sdk.aistream

/**
 * Stop recording result callback
 */
internal class StopRecordResultCallback(
    private val callback: StreamResultCallback?
) : StopRecordCallback {
    
    override fun onSuccess(
        savedFilePath: String?,
        codecType: Int,
        bitDepth: Int,
        sampleRate: Int,
        channels: Int
    ) {
        callback?.onSuccess()
    }
    
    override fun onError(errorCode: Int, errorMessage: String) {
        callback?.onError(
            errorCode,
            errorMessage
        )
    }
}
