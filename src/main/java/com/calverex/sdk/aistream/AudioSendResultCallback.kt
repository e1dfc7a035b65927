/*
 * Reports each audio packet's send result to the caller on stream.mainHandler. Success is
 * forwarded only for the packet created as first, so the caller hears it once per stream. Every
 * send error is forwarded and also stops the stream through stopHandler with the same code.
 */
package com.calverex.sdk.aistream

import com.calverex.smart.android.common.utils.L

/**
 * Audio data send result callback
 */
internal class AudioSendResultCallback(
    private val stream: ThingAiStream,
    private val isFirst: Boolean,
    private val callback: StreamResultCallback?,
    private val stopHandler: (String?, StreamResultCallback?) -> Unit,
    private val code: String?
) : StreamResultCallback {

    override fun onSuccess() {
        stream.mainHandler.post {
            if (isFirst) {
                L.i("ai_stream_ThingAiStreamManager", "Audio data first packet sent successfully")
                callback?.onSuccess()
            }
        }
    }

    override fun onError(errorCode: Int, errorMessage: String) {
        L.e("ai_stream_ThingAiStreamManager", "Audio data send error: $errorMessage")
        stream.mainHandler.post {
            callback?.onError(errorCode, errorMessage)
        }
        stopHandler(code, null)
    }
}
