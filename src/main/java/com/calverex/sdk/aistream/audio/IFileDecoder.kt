/*
 * Declares a pull-style decoder: initialize opens a file and takes its format from StreamAudio,
 * then decodeNextChunk is called repeatedly for PCM.
 */
package com.calverex.sdk.aistream.audio

import com.calverex.smart.android.aistream.data.StreamAudio
import java.io.IOException

internal interface IFileDecoder {

    fun close()

    /**
     * Mp3FileDecoder returns null when no decoded PCM is ready yet.
     */
    @Throws(IOException::class)
    fun decodeNextChunk(isStreamComplete: Boolean): ByteArray?

    fun getBitWidth(): Int

    fun getChannels(): Int

    fun getSampleRate(): Int

    @Throws(IOException::class)
    fun initialize(filePath: String, audioInfo: StreamAudio, isStreamComplete: Boolean): Boolean
}
