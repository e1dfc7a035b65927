package com.calverex.smart.earphone.enhance.output

import com.calverex.smart.ai.audio.utils.ByteArrayPool
import com.calverex.smart.earphone.enhance.api.listener.IAudioOutputBuffer

class PcmMonoAudioOutputBuffer : IAudioOutputBuffer {
    private val tag = "ByteArrayBatchBuffer"
    private val batchCount: Int = 5
    private val chunkSize: Int = 640 // Size of each chunk
    /**
     * 5 × 640 = 3200 bytes per batch.
     */
    private val capacity: Int = batchCount * chunkSize // Total capacity of the buffer
    private var writePos = 0 // Current write position
    private var pooledBuffer: ByteArray? = ByteArrayPool.getInstance().acquire(capacity)

    /**
     * Writes data to the buffer.
     * @param data The data to write (byte array).
     * @return True if the buffer is full, false otherwise.
     */
    @Synchronized
    override fun write(data: ByteArray): Boolean {
        var remaining = data.size
        var offset = 0
        var isFilled = false
        // Input past capacity is dropped. For example, 1000 bytes at writePos 2800 stores 400,
        // returns true, and loses the other 600.
        while (remaining > 0) {
            // Calculate the space left in the buffer
            val spaceLeft = capacity - writePos
            if (spaceLeft == 0) {
                isFilled = true
                break
            }

            // Determine how much to write in this iteration
            val toWrite = minOf(remaining, spaceLeft)

            // Write the data
            System.arraycopy(data, offset, pooledBuffer, writePos, toWrite)

            // Update positions
            writePos += toWrite
            offset += toWrite
            remaining -= toWrite
            if (writePos == capacity) {
                isFilled = true
            }
        }
        return isFilled
    }

    /**
     * Gets the current write position.
     * @return The write position.
     */
    fun getWritePos(): Int {
        return writePos
    }

    override val buffer: ByteArray
        @Synchronized get() {
        if (getWritePos() > 0) {
            // Returns the pooled array itself, not just writePos bytes. Callers must copy it
            // before reset zeroes it.
            return pooledBuffer ?: ByteArray(0)
        }

        return ByteArray(0)
    }

    @Synchronized
    override fun reset() {
        // Zeroing makes the unwritten tail of a partly filled batch read as silence.
        pooledBuffer?.fill(0)
        writePos = 0
    }
}
