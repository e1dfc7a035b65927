/*
 * Encodes PCM into MP3 on a worker thread that runs this object. enqueue copies each chunk into a
 * pooled array and queues it. run polls the queue, and encodeChunk collects the bytes in a fixed
 * buffer, encodes them in 2304-byte frames and returns the arrays to the pool. After stop, run
 * empties the queue, encodes the leftover bytes and closes the stream, so the file is complete
 * only when run returns.
 */
package com.calverex.smart.earphone.enhance.common.mp3

import com.calverex.smart.ai.audio.impl.transform.PcmToMp3AudioTransformer
import com.calverex.smart.ai.audio.utils.ByteArrayPool
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit

class Mp3BodyWriter(private val file: File) : Runnable {

    companion object {
        private const val TAG = "Mp3BodyWriter"
        private const val PCM_BUFFER_SIZE = 4607
        private const val PCM_FRAME_SIZE = 2304
    }

    private val chunkQueue = LinkedBlockingDeque<ByteArray>()

    private val pcmBuffer = ByteArray(PCM_BUFFER_SIZE)

    private val transformer = PcmToMp3AudioTransformer(16000, 2, 64000)

    private var pendingLength = 0

    /**
     * Not append mode: any existing file content is replaced when the writer is built.
     */
    private val outputStream =  BufferedOutputStream(FileOutputStream(file), 8192)

    @Volatile
    private var stopRequested = false

    /**
     * The pooled array is zeroed past pendingLength, and it is not released afterwards.
     */
    private fun encodeRemainder(fos: BufferedOutputStream) {
        if (pendingLength != 0) {
            val finalChunk = ByteArrayPool.getInstance().acquire(PCM_FRAME_SIZE)
            System.arraycopy(pcmBuffer, 0, finalChunk, 0, pendingLength)
            finalChunk.fill(0, pendingLength, finalChunk.size)
            val encoded = transformer.transform(finalChunk)
            if (encoded.isNotEmpty()) {
                fos.write(encoded)
            }
        }
    }

    private fun encodeChunk(pcmData: ByteArray, fos: BufferedOutputStream) {
        val dataSize = pcmData.size

        // 放入总的缓冲
        pcmData.copyInto(pcmBuffer, pendingLength)
        pendingLength += dataSize
        // 释放资源
        ByteArrayPool.getInstance().release(pcmData)

        while (pendingLength >= PCM_FRAME_SIZE) {
            // 每次 PCM_FRAME_SIZE 大小转换一次
            val chunk = ByteArrayPool.getInstance().acquire(PCM_FRAME_SIZE)
            pcmBuffer.copyInto(chunk, 0, 0, PCM_FRAME_SIZE)
            val encoded = transformer.transform(chunk)
            if (encoded.isNotEmpty()) {
                fos.write(encoded)
            }
            ByteArrayPool.getInstance().release(chunk)

            val remaining = pendingLength - PCM_FRAME_SIZE
            if (remaining > 0) {
                pcmBuffer.copyInto(pcmBuffer,0, PCM_FRAME_SIZE, PCM_FRAME_SIZE + remaining)
            }
            pendingLength = remaining
        }
    }

    /**
     * The caller keeps its own array; only the pooled copy goes to the worker.
     */
    fun enqueue(pcmChunk: ByteArray) {
        // 索要一个新的字节缓冲区
        val copy = ByteArrayPool.getInstance().acquire(pcmChunk.size)
        pcmChunk.copyInto(copy, 0,0, pcmChunk.size)
        chunkQueue.put(copy)
    }

    /**
     * Only signals run to finish; run drains the queue and closes the stream on
     * exit.
     */
    fun stop() {
        stopRequested = true
    }

    override fun run() {
        outputStream.use { fos ->
            while(!stopRequested || chunkQueue.isNotEmpty()) {
                val chunk = chunkQueue.poll(100, TimeUnit.MILLISECONDS) ?: continue
                encodeChunk(chunk, fos)
            }
            encodeRemainder(fos)
        }
    }
}
