package com.calverex.sdk.aistream.audio

import com.calverex.smart.android.aistream.data.StreamAudio
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.mp3codec.ThingMP3CodecManager
import com.calverex.smart.mp3codec.api.ThingMP3DecoderInterface
import java.io.IOException
import java.io.RandomAccessFile

private const val TAG = "ai_stream_MP3Decoder"

/**
 * @description A streaming decoder for MP3 files using a single-threaded approach.
 * It supports decoding small chunks of audio data as they are appended to the file.
 * The caller drives the decoding process by calling decodeNextChunk synchronously.
 */
internal class Mp3FileDecoder(private val readChunkSize: Int): IFileDecoder {

    companion object {
        /**
         * Runs once when the class first loads, before any decoder is created.
         */
        init {
            // Initialize the Thing MP3 codec library
            ThingMP3CodecManager.init()
        }
    }

    private var bitWidth = 16
    private var channels = 0
    private var isDecoderInitialized = false
    private var lastPosition = 0L
    private var sampleRate = 16000
    private val tempReadBuffer = ByteArray(readChunkSize)

    private lateinit var mp3Decoder: ThingMP3DecoderInterface
    private lateinit var raf: RandomAccessFile

    override fun close() {
        // raf may not be assigned if initialize threw first; the catch also absorbs the lateinit
        // error.
        try { raf.close() } catch (e: Exception) { L.e(TAG, "Error closing MP3 file reader", e) }
        if (isDecoderInitialized) {
            try { mp3Decoder.destroy() } catch (e: Exception) { L.e(TAG, "Error destroying MP3 decoder", e) }
        }
    }

    /**
     * Decodes the next chunk of MP3 data from the file.
     * Returns the decoded PCM data, or null when no decoded data is available yet.
     */
    @Throws(IOException::class)
    override fun decodeNextChunk(isStreamComplete: Boolean): ByteArray? {
        // The size is read on every call because the file may still be growing.
        val currentFileLength = raf.channel.size()
        L.d(TAG, "decodeNextChunk fileLength=${currentFileLength} lastPosition=${lastPosition} isStreamComplete=$isStreamComplete")
        // If we've already processed everything available, check if we should finish
        if (lastPosition >= currentFileLength) {
            if (!isStreamComplete) {
                // Not all data has been downloaded yet, so wait for more.
                L.d(TAG, "PCM waiting for more data. Pos: $lastPosition, Len: $currentFileLength")
               // Both paths return null; the caller tells "wait" from "done" by its own
               // isStreamComplete.
               return null
            }
            return null
        }

        // Loop while there is new data to read.
        while (lastPosition < currentFileLength) {
            // Re-reads the size each pass, bounded by readChunkSize so the shared buffer never
            // overflows.
            val bytesToRead = (raf.channel.size() - lastPosition).coerceAtMost(readChunkSize.toLong()).toInt()

            // Read a chunk of MP3 data from the file.
            raf.seek(lastPosition)
            val bytesRead = raf.read(tempReadBuffer, 0, bytesToRead)

            // A read of 0 or -1 leaves lastPosition as is and the loop tries again.
            if (bytesRead > 0) {
                lastPosition += bytesRead

                // The full buffer is reused as is; a short read gets a copy trimmed to bytesRead.
                val chunkToDecode = if (bytesRead == bytesToRead) tempReadBuffer else tempReadBuffer.copyOf(bytesRead)

                // Feed the MP3 decoder with data and check for decoded PCM output.
                val decodeResult = mp3Decoder.decodeData(chunkToDecode, bytesRead)
                if (decodeResult != null && decodeResult.packetData != null) {
                    // Returns at the first decoded PCM, leaving the rest of the file for later
                    // calls.
                    return decodeResult.packetData
                }
            }
        }

        return null
    }

    override fun getBitWidth(): Int {
        return bitWidth
    }

    override fun getChannels(): Int {
        return channels
    }

    override fun getSampleRate(): Int {
        return sampleRate
    }

    override fun initialize(filePath: String, audioInfo: StreamAudio, isStreamComplete: Boolean): Boolean {
        return try {
            // The file is opened before the decoder, so close() can release it even if decoder
            // init fails.
            raf = RandomAccessFile(filePath, "r")
            mp3Decoder = ThingMP3CodecManager.createMP3Decoder()

            val ret = mp3Decoder.initialize()
            if (ret != 0) {
                L.e(TAG, "Failed to initialize ThingMP3Decoder")
                // isDecoderInitialized stays false, so close() will not destroy this decoder.
                return false
            }

            // Take the audio format from the stream's audio info.
            val audioParams = StreamPlayManager.getAudioTriple(audioInfo)
            setSampleRate(audioParams.first)
            setChannels(audioParams.second)
            setBitWidth(audioParams.third)

            isDecoderInitialized = true
            // Each session decodes from the start of the file.
            lastPosition = 0L // Reset position for this session

            true

        } catch (e: Exception) {
            L.e(TAG, "Failed to initialize Mp3FileDecoder", e)
            false
        }
    }

    fun setBitWidth(bitWidth: Int) {
        this.bitWidth = bitWidth
    }

    fun setChannels(channels: Int) {
        this.channels = channels
    }

    fun setSampleRate(sampleRate: Int) {
        this.sampleRate = sampleRate
    }
}
