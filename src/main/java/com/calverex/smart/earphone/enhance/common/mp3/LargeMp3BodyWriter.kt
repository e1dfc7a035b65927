/*
 * Encodes a stream of raw PCM chunks into MP3 frames and appends them to a file on the caller's
 * thread. writePcm feeds encodePcm, which gathers bytes in a growable buffer and encodes each full
 * 2304-byte frame. writeEncoded stages the encoded bytes in an 8 KB direct buffer, which goes to
 * the file channel whenever it fills. finish encodes the zero-padded tail and flushes the staged
 * bytes, and stop closes the file, so finish must come before stop.
 */
package com.calverex.smart.earphone.enhance.common.mp3

import com.calverex.smart.ai.audio.impl.transform.LargePcmToMp3AudioTransformer
import kotlinx.coroutines.Job
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.util.concurrent.ArrayBlockingQueue
import kotlin.math.max
import kotlin.math.min

class LargeMp3BodyWriter(
    private val file: File
) {

    companion object {
        private const val TAG = "LargeMp3BodyWriter"
        private const val PCM_BUFFER_SIZE = 4607
        private const val MP3_BUFFER_SIZE = 2304
        private const val PCM_FRAME_SIZE = 2304
        private const val MAX_PCM_BUFFER_SIZE = 9216
    }

    private val chunkQueue = ArrayBlockingQueue<ByteArray>(1)

    private var pcmBuffer = ByteArray(PCM_BUFFER_SIZE)

    private var bufferedLength = 0

    private val mp3Buffer = ByteArray(MP3_BUFFER_SIZE)

    private val pcmFrame = ByteArray(PCM_FRAME_SIZE)

    @Volatile
    private var stopped = false

    private val transformer = LargePcmToMp3AudioTransformer(16000, 2, 64000)

    /**
     * Opened in append mode, so bytes already in the file are kept and new frames follow them.
     */
    private val outputStream = FileOutputStream(file, true)

    private var encodeJob: Job? = null

    private val fileChannel: FileChannel = outputStream.channel

    private val writeBuffer: ByteBuffer = ByteBuffer.allocateDirect(8192)

    private fun flushBuffer()  {
        if (writeBuffer.position() > 0) {
            writeBuffer.flip()
            fileChannel.write(writeBuffer)
            writeBuffer.clear()
        }
    }

    private var bufferLimitReached = false

    private fun encodePcm(pcmData: ByteArray) {

        val dataSize = pcmData.size
        // Growth is checked while the cap has not been hit, or whenever the chunk does not fit.
        // For example, with 2000 bytes held and a 3000-byte chunk, required is 5000, so the
        // 4607-byte buffer becomes max(5000, 9214) = 9214, which is still below 9216, so growth
        // stays open.
        if (!bufferLimitReached || bufferedLength + dataSize > pcmBuffer.size) {
            // 先动态扩容，达到上限后不再扩容
            val required = bufferedLength + dataSize
            if (required > pcmBuffer.size) {
                // 调整缓冲区大小
                val newSize = max(required, pcmBuffer.size * 2)
                val newBuffer = ByteArray(newSize)
                if (bufferedLength > 0) {
                    System.arraycopy(pcmBuffer, 0, newBuffer, 0, bufferedLength)
                }
                pcmBuffer = newBuffer
            }
            if (pcmBuffer.size >= MAX_PCM_BUFFER_SIZE) {
                // 达到上限
                bufferLimitReached = true
            }
        }

        // Once growth has stopped, a chunk larger than the free space past bufferedLength
        // still grows the buffer above, so it always fits.
        pcmData.copyInto(pcmBuffer, bufferedLength)
        bufferedLength += dataSize

        // Between calls fewer than 2304 bytes stay buffered; for example, 5000 bytes encode two
        // frames, leaving 2696 and then 392 bytes shifted to the front.
        while (bufferedLength >= PCM_FRAME_SIZE) {
            pcmBuffer.copyInto(pcmFrame, 0, 0, PCM_FRAME_SIZE)
            mp3Buffer.fill(0)
            val encodedSize = transformer.encodeToMp3(pcmFrame, mp3Buffer)
            // A zero return means the encoder produced no output for this frame, so nothing is
            // written.
            if (encodedSize != 0) {
                if (mp3Buffer.isNotEmpty()) {
                    writeEncoded(mp3Buffer, encodedSize)
                }
            }

            val remaining = bufferedLength - PCM_FRAME_SIZE
            if (remaining > 0) {
                pcmBuffer.copyInto(pcmBuffer, 0, PCM_FRAME_SIZE, PCM_FRAME_SIZE + remaining)
            }
            bufferedLength = remaining
        }
    }

    /**
     * Copies in pieces no larger than the free space and writes and clears the buffer each time it
     * fills, so a partly filled buffer waits for the next frame or for finish.
     */
    private fun writeEncoded(data: ByteArray, encodedSize: Int) {
        var offset = 0
        var remaining = encodedSize

        while (remaining > 0) {
            val space = writeBuffer.remaining()
            val writeLen = min(remaining, space)

            writeBuffer.put(data, offset, writeLen)

            offset += writeLen
            remaining -= writeLen

            if (!writeBuffer.hasRemaining()) {
                writeBuffer.flip()
                fileChannel.write(writeBuffer)
                writeBuffer.clear()
            }
        }
    }


    fun writePcm(pcmChunk: ByteArray) {
        encodePcm(pcmChunk)
    }

    fun finish() {
        if (bufferedLength != 0) {
            pcmFrame.fill(0)
            pcmBuffer.copyInto(pcmFrame, 0, 0, bufferedLength)
            mp3Buffer.fill(0)
            val encodedSize = transformer.encodeToMp3(pcmFrame, mp3Buffer)
            if (encodedSize != 0) {
                if (mp3Buffer.isNotEmpty()) {
                    writeEncoded(mp3Buffer, encodedSize)
                }
            }
        }
        flushBuffer()
    }

    /**
     * Does not flush, but closes the file; call finish first to keep the tail.
     */
    fun stop() {
        stopped = true
        encodeJob?.cancel()
        outputStream.close()
    }
}
