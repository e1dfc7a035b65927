package com.calverex.sdk.aistream.audio

import com.calverex.smart.android.aistream.data.StreamAudio
import com.calverex.smart.android.common.utils.L
import java.io.IOException
import java.io.RandomAccessFile
import kotlin.ranges.coerceAtMost

/**
 * WAV decoder implementation for handling standard WAV files.
 *
 * @property lastPosition Current reading position, starts from after WAV file header.
 */
internal class WavFileDecoder(
    private val readChunkSize: Int
) : IFileDecoder {
    private lateinit var raf: RandomAccessFile
    private var sampleRate: Int = 0
    private var channels: Int = 0
    private var bitWidth: Int = 0

    override fun getSampleRate(): Int = sampleRate

    override fun getChannels(): Int = channels

    override fun getBitWidth(): Int = bitWidth

    // WAV standard header size is 44 bytes, start playing data from here
    private var lastPosition: Long = WAV_HEADER_SIZE.toLong()

    @Throws(IOException::class)
    override fun initialize(filePath: String, audioInfo: StreamAudio, isStreamComplete: Boolean): Boolean {
        val (audioSampleRate, audioChannels, audioBitWidth) = StreamPlayManager.getAudioTriple(audioInfo)
        sampleRate = audioSampleRate
        channels = audioChannels
        bitWidth = audioBitWidth
        // Open the file read-only
        raf = RandomAccessFile(filePath, "r")

        val currentSize = raf.channel.size()
        // Check basic legality
        if (currentSize < WAV_HEADER_SIZE) {
            if (isStreamComplete) {
                // File is complete but smaller than header, must be corrupted
                L.e("ai_stream_AudioDecoder", "Complete WAV file is too small: $currentSize bytes")
                return false
            }
            // Otherwise, header data hasn't downloaded yet, return true to keep alive,
            // wait for subsequent decodeNextChunk calls to retry.
        }

        return true
    }

    @Throws(IOException::class)
    override fun decodeNextChunk(isStreamComplete: Boolean): ByteArray? {
        val currentSize = raf.channel.size()

        // 1. Header data not ready yet
        if (currentSize < WAV_HEADER_SIZE) {
            return null
        }

        // 2. Reached data end
        if (lastPosition >= currentSize) {
            return null
        }

        // 3. Read data
        raf.seek(lastPosition)
        val remaining = currentSize - lastPosition
        // Clamped to readChunkSize so the Int conversion cannot overflow. For example a 5000-byte
        // file with chunk 4096 first reads bytes 44 to 4139, then the remaining 860.
        val bytesToRead = remaining.coerceAtMost(readChunkSize.toLong()).toInt()

        val buffer = ByteArray(bytesToRead)
        val bytesRead = raf.read(buffer)

        if (bytesRead > 0) {
            // Only bytes actually read are counted; a short read yields a trimmed copy and the
            // rest is read next call.
            lastPosition += bytesRead
            return if (bytesRead == buffer.size) buffer else buffer.copyOf(bytesRead)
        }

        return null
    }

    /**
     * Failures while closing are logged and swallowed.
     */
    override fun close() {
        try {
            raf.close()
        } catch (e: Exception) {
            L.e("ai_stream_AudioDecoder", "Error closing WAV file reader", e)
        }
    }

    companion object {
        private const val WAV_HEADER_SIZE = 44L
    }
}
