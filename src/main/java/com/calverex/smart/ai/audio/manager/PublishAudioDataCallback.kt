/*
 * Handles the result of sending one audio buffer as transparent data, returning the buffer to the
 * shared ByteArrayPool and logging the outcome.
 */
package com.calverex.smart.ai.audio.manager

import com.calverex.smart.ai.audio.utils.ByteArrayPool
import com.calverex.smart.android.ble.api.audio.AudioTransparentResult
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.sdk.callback.IThingResultCallback

class PublishAudioDataCallback(
    private val buffer: ByteArray,
) : IThingResultCallback<AudioTransparentResult> {
    override fun onSuccess(result: AudioTransparentResult) {
        // Release happens on both success and error, so the pooled buffer goes back however the
        // send ends; the sender must not touch the buffer after handing it to this callback.
        ByteArrayPool.getInstance().release(buffer)
        L.i("EarphonePro1v1RecordManager", "publishAudioTransparentData onSuccess, result = $result")
    }

    override fun onError(errorCode: String, errorMessage: String) {
        ByteArrayPool.getInstance().release(buffer)
        L.e("EarphonePro1v1RecordManager", "publishAudioTransparentData onError, errorCode = $errorCode, errorMessage = $errorMessage")
    }
}
