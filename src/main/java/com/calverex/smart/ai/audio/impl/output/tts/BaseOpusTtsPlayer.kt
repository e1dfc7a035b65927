/*
 * Splits decoded PCM into left and right streams, re-encodes each side as Opus and publishes it on
 * a fixed schedule. onPcm routes PCM tagged 0 to the left queue and any other tag to the right.
 * One coroutine per side cuts the bytes into 640-byte frames, carries leftovers into the next
 * chunk and encodes each frame with a shared, lazily created encoder. Every 100 ms a single
 * scheduler thread drains up to 200 Opus bytes per side and publishes them through
 * EarphonePro1v1RecordManager under UUIDs looked up by deviceId. pause empties the Opus queues,
 * and destroy releases the encoder and stops the scheduler.
 */
package com.calverex.smart.ai.audio.impl.output.tts

import com.calverex.smart.ai.audio.manager.EarphonePro1v1RecordManager
import com.calverex.smart.ai.audio.utils.ByteArrayPool
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.opus.utils.OpusApplicationType
import com.calverex.smart.opus.utils.OpusUtils
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

abstract class BaseOpusTtsPlayer(
    private val deviceId: String,
    val sampleRate: Int = 16000,
    val channel: Int = 1,
    val bitRate: Int = 16000,
    val ttsEncode: Int = 0,
) : BaseMp3TtsPlayer() {

    private val TAG: String = BaseOpusTtsPlayer::class.java.simpleName

    // 20ms 帧大小：16000 * 16bit * 1ch * 0.02 / 8bit = 640bytes
    private val FRAME_BYTES = 640
    private val leftOpusQueue = LinkedBlockingDeque<ByteArray>()
    private val rightOpusQueue = LinkedBlockingDeque<ByteArray>()
    private val leftPcmQueue = LinkedBlockingDeque<ByteArray>()
    private val rightPcmQueue = LinkedBlockingDeque<ByteArray>()
    /**
     * Bytes left after the last whole frame, which are prepended to the next chunk; each remainder
     * is written only by its own side's coroutine.
     */
    private var leftRemainder: ByteArray? = null
    private var rightRemainder: ByteArray? = null
    private val scheduler: ScheduledExecutorService = Executors.newScheduledThreadPool(1)
    /**
     * Shared by both stream coroutines; a ttsEncode of 1 selects RESTRICTED_LOW_DELAY and any
     * other value selects VOIP.
     */
    private val encoderHandle: Long by lazy {
        // 创建一个 Opus 的编码器，同时传入参数
        // 参考 OpusUtils.createEncoderRate
        OpusUtils.getInstance().createEncoderRate(
            sampleRate,
            channel,
            bitRate,
            4,
            (if (ttsEncode == 1) OpusApplicationType.RESTRICTED_LOW_DELAY else OpusApplicationType.VOIP).value,
        )
    }

    init {
        // Runs at once and then every 100 ms on the single scheduler thread, independently of the
        // coroutines that fill the Opus queues.
        scheduler.scheduleAtFixedRate({ flushToRecorder(this) }, 0, 100, TimeUnit.MILLISECONDS)
        startLeftStream()
        startRightStream()
    }

    companion object {
        /**
         * 定时向 EarphonePro1v1RecordManager 发送数据
         */
        private fun flushToRecorder(player: BaseOpusTtsPlayer) {
            val left = player.drainFrames(player.leftOpusQueue)
            val right = player.drainFrames(player.rightOpusQueue)
            (EarphonePro1v1RecordManager.deviceUUIDMap[player.deviceId] as? Pair<String, String>)
                ?.let { (leftUUID, rightUUID) ->
                    if (left.isNotEmpty() && rightUUID?.isNotEmpty() == true) {
                        EarphonePro1v1RecordManager.publishAudioData(player.deviceId, rightUUID, left)
                    }
                    if (right.isNotEmpty() && leftUUID?.isNotEmpty() == true) {
                        EarphonePro1v1RecordManager.publishAudioData(player.deviceId, leftUUID, right)
                    }
                }
        }
    }

    /**
     * 从队列中取出最多 200 字节（不足时取 40 的整数倍字节）并拼接为一个字节数组
     */
    private fun drainFrames(ttsQueue: LinkedBlockingDeque<ByteArray>): ByteArray {
        if (ttsQueue.isEmpty()) return ByteArray(0)
        val tmp = ArrayList<Byte>()
        try {
            // The total queued size decides how much to take: 250 gives 200, 130 gives 120, and 30
            // leaves the queue untouched and returns empty.
            val size = ttsQueue.sumOf { it.size }
            val numFrames = when {
                size >= 200 -> 200
                size >= 40 -> 40 * (size / 40)
                else -> return ByteArray(0)
            }
            numFrames.let {
                var need = it
                while (need > 0) {
                    // Arrays are taken from the front; one longer than what is still needed is
                    // split and its tail pushed back to the front, so byte order is kept.
                    val bytes = ttsQueue.take()
                    val take = minOf(need, bytes.size)
                    for (i in 0 until take) {
                        tmp.add(bytes[i])
                    }
                    need -= take
                    if (take < bytes.size) {
                        ttsQueue.addFirst(bytes.copyOfRange(take, bytes.size))
                    }
                }
            }
        } catch (e: InterruptedException) {
            // An interrupted take ends the drain and returns whatever was already collected.
            e.printStackTrace()
        }
        return tmp.toByteArray()
    }

    private fun startLeftStream() {
        scope.launch {
            while (isActive) {
                val bytes = leftPcmQueue.poll(100, TimeUnit.MILLISECONDS) ?: continue
                // With an empty remainder, 1000 bytes yield one 640-byte frame and a 360-byte
                // remainder; a following 500-byte chunk makes 860, one more frame and 220 left
                // over.
                val combined = concat(leftRemainder ?: ByteArray(0), bytes)
                var index = 0
                while (index + FRAME_BYTES <= combined.size) {
                    val frame = ByteArrayPool.getInstance().acquire(FRAME_BYTES)
                    System.arraycopy(combined, index, frame, 0, FRAME_BYTES)
                    leftOpusQueue.add(encodeOpus(frame, encoderHandle))
                    index += FRAME_BYTES
                }
                val remain = combined.size - index
                leftRemainder = if (remain > 0) combined.copyOfRange(index, combined.size) else ByteArray(0)
            }
        }
    }

    private fun startRightStream() {
        scope.launch {
            while (isActive) {
                val bytes = rightPcmQueue.poll(100, TimeUnit.MILLISECONDS) ?: continue
                val combined = concat(rightRemainder ?: ByteArray(0), bytes)
                var index = 0
                while (index + FRAME_BYTES <= combined.size) {
                    val frame = ByteArrayPool.getInstance().acquire(FRAME_BYTES)
                    System.arraycopy(combined, index, frame, 0, FRAME_BYTES)
                    rightOpusQueue.add(encodeOpus(frame, encoderHandle))
                    index += FRAME_BYTES
                }
                val remain = combined.size - index
                rightRemainder =
                    if (remain > 0) combined.copyOfRange(index, combined.size) else ByteArray(0)
            }
        }
    }

    override fun destroy() {
        super.destroy()
        // Reading encoderHandle here creates the encoder if no frame was ever encoded, and then
        // destroys it.
        OpusUtils.getInstance().destroyEncoder(encoderHandle)
        scheduler.shutdown()
    }

    override fun onPcm(tag: Int, pcmData: ByteArray) {
        // Empty decode results are dropped so they never reach the framing loops.
        if (pcmData.isEmpty()) {
            return
        }
        L.i(TAG, "tag : $tag --- pcmData size :${pcmData.size}")
        // Tag 0 goes left; every other tag, negatives included, goes right.
        if (tag == 0) {
            leftPcmQueue.offer(pcmData)
        } else {
            rightPcmQueue.offer(pcmData)
        }
    }

    override fun pause() {
        super.pause()
        // Encoded frames not yet published are dropped as well, while the PCM queues and
        // remainders are kept.
        leftOpusQueue.clear()
        rightOpusQueue.clear()
    }
}
