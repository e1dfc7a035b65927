package com.calverex.smart.earphone.enhance.api

import java.io.IOException

/**
 * onAudioData may throw IOException; both data callbacks suspend, so callers must invoke them from
 * a coroutine.
 */
interface IAudioReceiver {

    /**
     * receive audio data
     */
    @Throws(IOException::class)
    suspend fun onAudioData(bytes: ByteArray)

    /**
     * receive an audio frame
     */
    suspend fun onAudioFrame(bytes: ByteArray)

    /**
     * audio receive error
     *
     * @param errorCode error code
     * @param errorMsg error message
     */
    fun onError(errorCode: String?, errorMsg: String?)
}
