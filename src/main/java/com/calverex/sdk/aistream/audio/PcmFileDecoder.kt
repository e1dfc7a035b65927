package com.calverex.sdk.aistream.audio

import com.calverex.smart.android.aistream.data.StreamAudio
import com.calverex.smart.android.common.utils.L
import java.io.FileNotFoundException
import java.io.IOException
import java.io.RandomAccessFile
import kotlin.ranges.coerceAtMost

/**
 * PCM decoder implementation for handling raw PCM files.
 *
 * @property lastPosition The read offset. This is the "BookMark" for resuming reading when new data arrives.
 */
internal class PcmFileDecoder(
    private val readChunkSize: Int
) : IFileDecoder {

    private lateinit var raf: RandomAccessFile
    /**
     * Starts at 0 since raw PCM has no header; every byte is sample data.
     */
    private var lastPosition: Long = 0L

    private var sampleRate: Int = 0
    private var channels: Int = 0
    private var bitWidth: Int = 0

    override fun getSampleRate(): Int = sampleRate

    override fun getChannels(): Int = channels

    override fun getBitWidth(): Int = bitWidth

    @Throws(FileNotFoundException::class)
    override fun initialize(filePath: String, audioInfo: StreamAudio, isStreamComplete: Boolean): Boolean {
        val (audioSampleRate, audioChannels, audioBitWidth) = StreamPlayManager.getAudioTriple(audioInfo)
        sampleRate = audioSampleRate
        channels = audioChannels
        bitWidth = audioBitWidth
        // Open the file read-only; the file may still be growing while it is read
        raf = RandomAccessFile(filePath, "r")
        return true
    }

    @Throws(IOException::class)
    override fun decodeNextChunk(isStreamComplete: Boolean): ByteArray? {
        // Size is read fresh on every call because the file can grow between calls; a null return
        // means no new bytes yet, not necessarily the end of the stream.
        val currentSize = raf.channel.size()

        // If already read to the end, return null directly.
        if (lastPosition >= currentSize) {
            return null
        }

        // Calculate length to read
        raf.seek(lastPosition)
        val remaining = currentSize - lastPosition
        // Clamp to readChunkSize so one call never allocates more than a chunk; toInt is exact
        // because the value is at most an Int. For example 10000 bytes left with a chunk size of
        // 4096 reads 4096.
        val bytesToRead = remaining.coerceAtMost(readChunkSize.toLong()).toInt()

        val buffer = ByteArray(bytesToRead)
        val bytesRead = raf.read(buffer)

        if (bytesRead > 0) {
            // Advance only by what was actually read, so a short read resumes at the first unread
            // byte on the next call.
            lastPosition += bytesRead
            // Ensure return data length matches read count
            return if (bytesRead == buffer.size) buffer else buffer.copyOf(bytesRead)
        }

        // Nothing could be read (end of file or empty read)
        return null
    }

    /**
     * Close errors are only logged, so callers can always call close during cleanup.
     */
    override fun close() {
        try {
            raf.close()
        } catch (e: Exception) {
            L.e("ai_stream_AudioDecoder", "Error closing PCM file reader", e)
        }
    }
}
