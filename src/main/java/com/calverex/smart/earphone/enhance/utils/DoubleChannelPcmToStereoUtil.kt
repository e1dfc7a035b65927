/*
 * Merges two mono streams of 16-bit PCM frames into interleaved stereo frames on one dedicated
 * thread. Producers push frames with offerLeft and offerRight, and start launches a loop that,
 * every 20 ms, takes one frame per side, interleaves them and hands the result to output. When
 * only one side has data, the buffer acquired at construction fills in for the other. stop cancels
 * the loop and closes its thread.
 */
package com.calverex.smart.earphone.enhance.utils

import com.calverex.smart.ai.audio.utils.ByteArrayPool
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import java.util.concurrent.LinkedBlockingQueue

class DoubleChannelPcmToStereoUtil(
    private val frameSize: Int,
    private val output: (ByteArray) -> Unit
) {

    /**
     * Unbounded queues, so offer never blocks or drops a frame.
     */
    private val leftQueue = LinkedBlockingQueue<ByteArray>()
    private val rightQueue = LinkedBlockingQueue<ByteArray>()
    private var stopRequested = false

    private val mergeDispatcher = newSingleThreadContext("StereoMergeThread")
    private val scope = CoroutineScope(mergeDispatcher)
    @Volatile
    private var running = false
    private val silence = ByteArrayPool.getInstance().acquire(frameSize)


    fun offerLeft(data: ByteArray) {
        leftQueue.offer(data)
    }

    fun offerRight(data: ByteArray) {
        rightQueue.offer(data)
    }

    fun start() {
        if (running) return
        running = true
        scope.launch {
            while (running) {
                // stopRequested is only checked here, so the loop ends by itself only once both
                // queues are drained.
                if (leftQueue.isEmpty() && rightQueue.isEmpty()) {
                    if (stopRequested) {
                        running = false
                        break
                    }
                    delay(20)
                    continue
                }

                // 从队列取一帧数据
                val left = if (leftQueue.isEmpty()) silence else leftQueue.take()
                val right = if (rightQueue.isEmpty()) silence else rightQueue.take()

                // A mismatch throws IllegalArgumentException, which ends the merge coroutine.
                require(left.size == right.size) {
                    "Frame size mismatch: left=${left.size}, right=${right.size}"
                }

                var frameSize = left.size
                val merged = ByteArrayPool.getInstance().acquire(frameSize*2)
                // Interleave 16-bit samples: left sample, then right sample
                var i = 0
                // For 4-byte inputs L0..L3 and R0..R3 the output is L0 L1 R0 R1 L2 L3 R2 R3.
                for (j in 0 until left.size step 2) {
                    merged[i] = left[j]
                    merged[i + 1] = left[j + 1]
                    merged[i + 2] = right[j]
                    merged[i + 3] = right[j + 1]
                    i += 4
                }
                output(merged)

                delay(20)
            }
        }

    }

    /**
     * Cancelling the scope stops the loop at its next delay.
     */
    fun stop() {
        stopRequested = true
        scope.cancel()
        mergeDispatcher.close()
    }
}
