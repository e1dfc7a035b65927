/*
 * Declares control of streamed audio playback: start from a StreamAudio or a raw PCM format, feed
 * bytes with playAudioData, then signal completion or stop.
 */
package com.calverex.sdk.aistream.audio

import com.calverex.smart.android.aistream.data.StreamAudio

internal interface IStreamPlayManager {
    fun autoDeleteFile(enable: Boolean)

    fun destroy()

    fun playAudioData(data: ByteArray): Int
    
    fun releaseAudioPlayer()

    fun signalDataComplete()

    fun startPlayAudio(audio: StreamAudio, callback: AudioPlayCallback)

    fun startPlayer(sampleRate: Int, channel: Int, bitWidth: Int, callback: AudioPlayCallback)

    fun stopPlayAudio(): Int
}
