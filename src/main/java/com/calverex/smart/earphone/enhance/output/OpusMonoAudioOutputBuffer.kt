/*
 * Collects PCM bytes, encodes them to Opus in fixed chunks and hands out the encoded data in
 * batches. write appends the input and encodes every complete CHUNK_SIZE block through
 * encodeFrame. It returns true once BATCH_COUNT frames have been produced, and the caller then
 * reads buffer. The next write after that clears the output and the frame count, so buffer must be
 * read before writing again. Input and output live in pooled arrays that grow on demand, and the
 * public members are synchronized.
 */
package com.calverex.smart.earphone.enhance.output

import com.calverex.smart.ai.audio.impl.transform.PcmToOpusAudioTransformer
import com.calverex.smart.ai.audio.utils.ByteArrayPool
import com.calverex.smart.earphone.enhance.api.listener.IAudioOutputBuffer
import com.calverex.smart.opus.utils.OpusApplicationType
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

class OpusMonoAudioOutputBuffer : IAudioOutputBuffer {
    private val tag = "OpusMonoAudioOutputBuffer"

    private val inputBuffer = AtomicReference(ByteArrayPool.getInstance().acquire(4 * 1024))
    private val inputLength = AtomicInteger(0)

    private val outputBuffer = AtomicReference(ByteArrayPool.getInstance().acquire(4 * 1024))
    private val outputLength = AtomicInteger(0)

    private val transformer: PcmToOpusAudioTransformer? = PcmToOpusAudioTransformer(
        16000,
        1,
        32000,
        2,
        OpusApplicationType.VOIP
    )
    private val frameCount = AtomicInteger(0)
    private val ready = AtomicReference(false)

    companion object {
        private const val BATCH_COUNT = 3
        // 640 * 2 = 1280 input bytes per encoded frame, so a batch needs 3 * 1280 = 3840 input
        // bytes.
        private const val CHUNK_SIZE = 640 * 2;
    }

    private fun appendOutput(opusData: ByteArray) {
        var outBuf = outputBuffer.get()
        var outLen = outputLength.get()

        //expand
        if (outLen + opusData.size > outBuf.size) {
            // Grows to the larger of the needed size and double the old size: with a 4096-byte
            // array, 4000 bytes used and 200 incoming, 4200 is needed and 8192 is acquired.
            val newBuf = ByteArrayPool.getInstance()
                .acquire(maxOf(outLen + opusData.size, outBuf.size * 2))
            System.arraycopy(outBuf, 0, newBuf, 0, outLen)
            outputBuffer.set(newBuf)
            ByteArrayPool.getInstance().release(outBuf)
            outBuf = newBuf
        }

        System.arraycopy(opusData, 0, outBuf, outLen, opusData.size)
        outputLength.set(outLen + opusData.size)
    }

    private fun appendInput(data: ByteArray) {
        var buf = inputBuffer.get()
        var len = inputLength.get()

        // expand
        if (len + data.size > buf.size) {
            val newBuf = ByteArrayPool.getInstance()
                .acquire(maxOf(len + data.size, buf.size * 2))
            System.arraycopy(buf, 0, newBuf, 0, len)
            inputBuffer.set(newBuf)
            ByteArrayPool.getInstance().release(buf)
            buf = newBuf
        }

        System.arraycopy(data, 0, buf, len, data.size)
        inputLength.set(len + data.size)
    }

    // test if a CHUNK is collected
    private fun hasFullFrame(): Boolean = inputLength.get() >= CHUNK_SIZE

    // encode a Frame
    private fun encodeFrame() {
        val buf = inputBuffer.get()
        val len = inputLength.get()

        val frame = ByteArrayPool.getInstance().acquire(CHUNK_SIZE)
        System.arraycopy(buf, 0, frame, 0, CHUNK_SIZE)

        // If the transformer returns null, the chunk is still removed from the input but does not
        // count toward a batch.
        val opusFrame = transformer?.transform(frame)
        // move the left audio data
        val remaining = len - CHUNK_SIZE
        // Shifts the leftover bytes to the front: after writing 2000 bytes into an empty input,
        // one frame is encoded and 720 bytes wait for the next write.
        if (remaining > 0) System.arraycopy(buf, CHUNK_SIZE, buf, 0, remaining)
        inputLength.set(remaining)
        opusFrame?.let {
            appendOutput(it)

            if (frameCount.incrementAndGet() >= BATCH_COUNT) {
                ready.set(true)
            }
        }
        ByteArrayPool.getInstance().release(frame)
    }

    @Synchronized
    override fun write(data: ByteArray): Boolean {
        // An empty write neither clears a finished batch nor reports readiness.
        if (data.size == 0) return false

        if (ready.get()) {
            outputLength.set(0)
            frameCount.set(0)
            ready.set(false)
        }

        appendInput(data)

        // encode with the fullFrame way
        while (hasFullFrame()) {
            encodeFrame()
        }

        // return true when the CHUNK is enough to send out
        return ready.get()
    }

    override val buffer: ByteArray
        @Synchronized get() {
        val buf = outputBuffer.get()
        val len = outputLength.get()
        if (len > 0) {
            // Copies the output into an array acquired from the pool instead of exposing
            // outputBuffer; with no output, a fresh empty array is returned.
            val result = ByteArrayPool.getInstance().acquire(len)
            System.arraycopy(buf, 0, result, 0, len)
            return result
        }
        return ByteArray(0)
    }

    @Synchronized
    override fun reset() {
        inputLength.set(0)
        outputLength.set(0)
        frameCount.set(0)
        ready.set(false)
    }
}
