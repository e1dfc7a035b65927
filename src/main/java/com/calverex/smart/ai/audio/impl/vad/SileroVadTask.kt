/*
 * Replaces the base queue with a blocking byte ring buffer. feedAudio copies incoming audio in and
 * waits while the ring is full; takeVoiceSegment hands the base loop fixed 1024-byte chunks and
 * waits until a full chunk is buffered. Both sides share readIndex, writeIndex and availableBytes
 * under one lock, and each side notifies the other after it moves data. The processor uses the low
 * VAD level and enables VAD only when the model file exists.
 */
package com.calverex.smart.ai.audio.impl.vad

import com.calverex.smart.ai.audio.utils.AudioProcessorFactory
import com.calverex.smart.ai.audio.utils.ByteArrayPool
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.audioprocess.api.ThingAudioProcessConstants
import com.calverex.smart.audioprocess.api.ThingAudioProcessorInterface
import java.io.File

class SileroVadTask(
    _sampleRate: Int,
    _channels: Int,
    private val modelPath: String,
    resultListener: VadTask.IVadResultListener?
) :
    VadTask(_sampleRate, _channels, resultListener) {

    private val sampleRate2 = _sampleRate
    private val resultListener2 = resultListener
    private val tag2 = "SileroVadTask"

    // 读写指针和可用数据量
    private var readIndex = 0
    private var writeIndex = 0
    /**
     * availableBytes ranges from 0 to ringBuffer.size; equal read and write indices can mean
     * either empty or full, and this count tells the two apart.
     */
    private var availableBytes = 0

    // 每次读取块大小
    private val chunkSize = 1024   // 每次读取的数据块大小
    private val bufferSize = chunkSize * 20 // 环形缓冲区大小

    /**
     * All wrap-around arithmetic uses ringBuffer.size, the length of the array the pool actually
     * returned.
     */
    private val ringBuffer = ByteArrayPool.getInstance().acquire(bufferSize) // 从池中获取缓冲区

    // 线程同步对象
    private val lock = Object()

    override fun feedAudio(data: ByteArray) {
        // 生产者线程：写入数据
        synchronized(lock) {
            var offset = 0
            while (offset < data.size) {
                while (availableBytes == ringBuffer.size) {
                    lock.wait() // 等待缓冲区有空闲空间
                }

                val freeSpace = ringBuffer.size - availableBytes
                // A write stops at the array end and at the free space, so a wrapping write is
                // split over two passes; e.g. with a 20480-byte ring, writeIndex 20000 and 1000
                // bytes left, 480 bytes go to the end, writeIndex becomes 0, and the next pass
                // writes 520 at the start.
                val bytesToWrite = minOf(data.size - offset, minOf(ringBuffer.size - writeIndex, freeSpace))

                System.arraycopy(data, offset, ringBuffer, writeIndex, bytesToWrite)
                writeIndex = (writeIndex + bytesToWrite) % ringBuffer.size
                offset += bytesToWrite
                availableBytes += bytesToWrite

                // 通知消费者线程有数据可以读取
                lock.notify()
            }
        }
    }

    override fun getAudioProcessor(): ThingAudioProcessorInterface {

        val sr = getSampleRate()
        val ch = getChannels()

        val processor = AudioProcessorFactory.createAudioProcessor2(sr, ch, false, false, false, false)

        processor.vadLevel = ThingAudioProcessConstants.VAD_LEVEL.VAD_LEVEL_LOW

        // With an empty path or a missing file, the processor is returned without VAD being
        // enabled here.
        if (modelPath.isNotEmpty() && File(modelPath).exists()) {
            processor.vadModelPath = modelPath
            // 模型文件已存在，直接启用
            val ret = processor.enableVad(true)
            L.i(tag2, "vad enableCode:$ret")
        }

        return processor

    }

    /**
     * Blocks while fewer than 1024 bytes are buffered, so the base loop checks its running flag
     * only after a chunk arrives.
     */
    override fun takeVoiceSegment(): ByteArray? {
        return readChunk() // 阻塞读取

    }

    /**
     * Copies one chunk out in up to two parts; e.g. readIndex 19968 in a 20480-byte ring copies
     * 512 bytes from the end and 512 from the start, leaving readIndex at 512. Each call acquires
     * its result array from the pool.
     */
    fun readChunk(): ByteArray = synchronized(lock) {
        while (availableBytes < chunkSize) {
            lock.wait() // 等待足够的数据
        }
        val buffer = ByteArrayPool.getInstance().acquire(chunkSize) // 从池中获取缓冲区
        val firstPart = minOf(chunkSize, ringBuffer.size - readIndex)
        System.arraycopy(ringBuffer, readIndex, buffer, 0, firstPart)

        val remaining = chunkSize - firstPart
        if (remaining > 0) {
            System.arraycopy(ringBuffer, 0, buffer, firstPart, remaining)
        }

        readIndex = (readIndex + chunkSize) % ringBuffer.size
        availableBytes -= chunkSize

        lock.notify() // 通知生产者继续写入
        return buffer
    }

}
