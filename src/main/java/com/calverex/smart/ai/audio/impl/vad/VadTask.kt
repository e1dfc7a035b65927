/*
 * Turns a stream of audio chunks into speech start, frame and end callbacks. Callers push bytes
 * through feedAudio into a queue; init launches a coroutine that pulls segments through the
 * subclass's takeVoiceSegment, asks detectVoice whether each one is voice, and drives a four-state
 * machine through processFrame and dispatchFrame. Each segment counts as one 20 ms frame when
 * offsets and timeouts are computed. Subclasses choose the processor, the source of segments and
 * the timeouts; init must run before frames flow, and onStop or onDestroy end the loop.
 */
package com.calverex.smart.ai.audio.impl.vad

import android.os.HandlerThread
import com.calverex.smart.ai.audio.channel.R
import com.calverex.smart.ai.audio.utils.getStringResource
import com.calverex.smart.api.MicroContext
import com.calverex.smart.audioprocess.api.ThingAudioProcessorInterface
import com.calverex.smart.earphone.enhance.api.IAudioVad
import com.calverex.smart.earphone.enhance.debug.api.AbsEarphoneEnhanceDebugService
import java.util.ArrayDeque
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

abstract class VadTask(
    private val sampleRate: Int,
    private val channels: Int,
    private val resultListener: IVadResultListener?
) :
    IAudioVad {

    private val tag = "VadTask"
    private val audioQueue: LinkedBlockingQueue<ByteArray> = LinkedBlockingQueue()
    private var processor: ThingAudioProcessorInterface? = null

    private val debugService by lazy {
        MicroContext.getService(AbsEarphoneEnhanceDebugService::class.java.name) as AbsEarphoneEnhanceDebugService?
    }

    private fun dispatchFrame(isVoice: Boolean, data: ByteArray) {
        if (status == Status.WINDING_DOWN) {
            handleWindingDown(isVoice, data)
        } else {
            when (status) {
                Status.IDLE -> handleIdle(isVoice, data)
                Status.SPEAKING -> handleSpeaking(isVoice, data)
                Status.POSSIBLE_END -> handlePossibleEnd(isVoice, data)
                else -> {}
            }
        }
    }

    /**
     * Keeps a rolling pre-roll of up to 50 frames (about 1000 ms), so audio just before the
     * detected start is delivered too. Three voice frames in a row switch to SPEAKING; any silent
     * frame restarts the run.
     */
    private fun handleIdle(isVoice: Boolean, data: ByteArray) {
        if (pendingFrames.size >= maxPendingFrames) {
            pendingFrames.poll()
        }
        pendingFrames.offer(data)
        if (isVoice) {
            speechCount++
            if (speechCount >= speechStartFrames) {
                status = Status.SPEAKING
                activeFrameCount = speechCount
                logDebug(getStringResource(R.string.vad_speech_start))
                // Offset of the first frame in the voice run; e.g. frameIndex 10 with speechCount
                // 3 gives (10 - 3 + 1) * 20 = 160 ms, the start of frame 8.
                val startOffset = (frameIndex - speechCount + 1) * 20
                resultListener?.onSpeechStart(startOffset, object : IVadResultCallback {
                    override fun onResult(result: Boolean) {
                        latch.countDown()
                    }
                })

                try {
                    // Blocks the processing coroutine until the listener calls onResult, so no
                    // buffered frame reaches onAudioFrame before the start has been handled; if
                    // the wait is interrupted, the pending frames stay unsent.
                    latch.await()//等待onSpeechStart的回调
                    while (pendingFrames.isNotEmpty()) {
                        resultListener?.onAudioFrame(pendingFrames.poll())
                    }
                } catch (e: InterruptedException) {
                }
            }
        } else {
            speechCount = 0
        }
    }

    /**
     * Once 13000 ms of active audio (650 frames by default) has passed, the frame is handed to
     * winding down instead of being counted here. Ten silent frames in a row move to POSSIBLE_END,
     * and every frame, voice or not, is still forwarded.
     */
    private fun handleSpeaking(isVoice: Boolean, data: ByteArray) {

        if ((activeFrameCount * 20) >= getSpeechTimeoutMs()) {
            logDebug(getStringResource(R.string.vad_speech_timeout))
            status = Status.WINDING_DOWN
            silenceCount = 0
            handleWindingDown(isVoice, data)
            return
        }

        activeFrameCount++
        resultListener?.onAudioFrame(data)
        if (isVoice) {
            silenceCount = 0
        } else {
            silenceCount++
            if (silenceCount >= silenceEndFrames) {
                status = Status.POSSIBLE_END
                logDebug(getStringResource(R.string.vad_possible_end))
            }
        }
    }

    /**
     * Voice returns to SPEAKING. Otherwise, because silenceCount carries over from SPEAKING,
     * speech ends after silenceEndFrames + windingDownFrames = 20 silent frames in a row. The end
     * is reported only when at least 5 active frames were seen, but the state is reset either way.
     */
    private fun handlePossibleEnd(isVoice: Boolean, data: ByteArray) {
        activeFrameCount++
        resultListener?.onAudioFrame(data)
        if (isVoice) {
            silenceCount = 0
            status = Status.SPEAKING
            logDebug(getStringResource(R.string.vad_speech_resumed))
        } else {
            silenceCount++
            if (silenceCount >= (silenceEndFrames + windingDownFrames)) {
                if (activeFrameCount >= minValidFrames) {
                    logDebug(getStringResource(R.string.vad_speech_end))
                    resultListener?.onSpeechEnd(frameIndex * 20)
                }
                resetState()
            }
        }
    }

    /**
     * Forwards every frame until the total active time reaches getWindingDownTimeoutMs (18000 ms,
     * 900 frames by default) or silenceCount reaches the field windingDownTimeoutMs, which is
     * compared as a frame count of 10.
     */
    private fun handleWindingDown(isVoice: Boolean, data: ByteArray) {
        activeFrameCount++
        resultListener?.onAudioFrame(data)

        if ((activeFrameCount * 20) >= getWindingDownTimeoutMs()) {
            logDebug(getStringResource(R.string.vad_winding_down_timeout))
            resultListener?.onSpeechEnd(frameIndex * 20)
            // resetLatch returns to IDLE but keeps pendingFrames, and the same frame is then
            // dispatched again from IDLE, where it counts toward a new start.
            resetLatch()
            dispatchFrame(isVoice, data)
            return
        }

        if (isVoice) {
            silenceCount = 0
        } else {
            silenceCount++
            if (silenceCount >= windingDownTimeoutMs) {
                logDebug(getStringResource(R.string.vad_winding_down_end))
                resultListener?.onSpeechEnd(frameIndex * 20)
                resetState()
            }
        }
    }

    // ========== 状态持久化 ==========
    private var status = Status.IDLE
    /**
     * Starts at -1 so the first processed frame gets index 0.
     */
    private var frameIndex = -1
    private var speechCount = 0
    private var silenceCount = 0
    private var activeFrameCount = 0
    /**
     * Set from any thread by reset and consumed only in processFrame on the processing coroutine.
     */
    private val interruptRequested = AtomicBoolean(false)

    // ========== 可配置参数 ==========
    private val minValidFrames = 5           // 最小有效语音帧数
    private val speechStartFrames = 3        // 连续语音帧数触发
    private val silenceEndFrames = 10        // 语音中最多容忍静音帧

    private val windingDownFrames = 10       // 延时提交帧数

    private val maxPendingFrames = 50        // 预处理缓冲区最大帧数

    /**
     * Compared against silenceCount in handleWindingDown, so it acts as a number of frames.
     */
    private val windingDownTimeoutMs = 10

    private val pendingFrames = ArrayDeque<ByteArray>()

    /**
     * Counted down by the listener's callback after onSpeechStart; replaced in resetState and
     * resetLatch because a CountDownLatch cannot be rearmed.
     */
    private var latch = CountDownLatch(1)

    private val readerThread = HandlerThread("VadReaderThread")

    private val scope = CoroutineScope(Dispatchers.Default)

    // 当前是否正在运行
    private var running = false

    /**
     * Builds the processor, marks the task running and launches the loop on Dispatchers.Default.
     * Null or empty segments are skipped, and interruption or cancellation ends the loop without
     * error.
     */
    override fun init() {
        processor = getAudioProcessor()
        running = true
        readerThread.start()

        scope.launch {
            try {
                while (isActive && isRunning()) {
                    val voiceSegment = takeVoiceSegment()

                    if (voiceSegment == null || voiceSegment.isEmpty()) continue

                    // 直接处理帧
                    this@VadTask.processFrame(voiceSegment)
                }
            } catch (e: InterruptedException) {
            } catch (e: CancellationException) {

            }
        }
    }

    /**
     * Clears running first so the loop stops taking new segments, then tears down the processor
     * and the coroutine scope, gives the reader thread up to 1 s to quit, and drops queued and
     * pre-roll frames.
     */
    override fun onDestroy() {
        running = false
        processor?.destroy()
        scope.coroutineContext.cancel()
        // 安全停止线程
        readerThread.quitSafely() // 请求安全退出
        try {
            readerThread.join(1000) // 等待1秒
        } catch (e: InterruptedException) {

        }
        audioQueue.clear() // 清理未处理数据
        pendingFrames.clear()
    }

    /**
     * Reports any open utterance as ended before cancelling the scope.
     */
    override fun onStop() {
        stopSpeechCapture()
        scope.cancel()
    }

    /**
     * 供外部调用
     * 用于中断当前语音识别流程
     */
    override fun reset() {
        logDebug("Interrupt requested by external call.")
        interruptRequested.set(true)
    }

    // ========== 核心流程 ==========
    private fun processFrame(data: ByteArray) {
        frameIndex++

        // 如果收到外部中断请求
        if (interruptRequested.getAndSet(false)) {
            if (status != Status.IDLE) {
                logDebug("Interrupt requested by external call.")
                resultListener?.onSpeechEnd(frameIndex * 20)
                resetState()
            }
        }

        val isVoice = detectVoice(data)
        dispatchFrame(isVoice, data)
    }

    // ==================== 调试日志 ====================
    private fun logDebug(msg: String?) {
        msg?.let { debugService?.logDebugMessage(it) }
    }

    /**
     * Full return to IDLE that also drops the pre-roll buffer and arms a fresh latch for the next
     * start.
     */
    private fun resetState() {
        status = Status.IDLE
        speechCount = 0
        silenceCount = 0
        activeFrameCount = 0
        pendingFrames.clear()
        latch = CountDownLatch(1)
    }

    private fun resetLatch() {
        status = Status.IDLE
        speechCount = 0
        silenceCount = 0
        activeFrameCount = 0
        latch = CountDownLatch(1)
    }

    open fun getWindingDownTimeoutMs(): Int {
        return 18000
    }

    open fun getSpeechTimeoutMs(): Int {
        return 13000
    }

    /**
     * A processor result above zero means voice; with no processor every frame counts as silence.
     */
    open fun detectVoice(data: ByteArray): Boolean {
        val voiceStatus = processor?.voiceDetect(data, data.size) ?: 0
        return voiceStatus > 0
    }

    /**
     * Frames arriving before init or after running is cleared are dropped; the queue has no
     * capacity limit.
     */
    override fun feedAudio(data: ByteArray) {
        if (!running || data.isEmpty()) return
        audioQueue.offer(data)
    }

    /**
     * Sends onSpeechEnd only when an utterance is open, then always logs the stop.
     */
    fun stopSpeechCapture() {
        // 终态处理（离场收尾）
        if (status != Status.IDLE) {
            resultListener?.onSpeechEnd(frameIndex * 20)
            resetState()
        }
        debugService?.logDebugMessage("VAD STOP")
    }

    fun isRunning(): Boolean = running
    fun getSampleRate(): Int {
        return sampleRate
    }

    fun getChannels(): Int {
        return channels
    }

    fun getAudioQueue(): LinkedBlockingQueue<ByteArray> = audioQueue

    private enum class Status() {
        IDLE,           // 静音状态
        SPEAKING,       // 正在说话
        POSSIBLE_END,   // 可能结束
        WINDING_DOWN    // 延时提交
    }

    /**
     * Offsets are frame index times 20. The callback passed to onSpeechStart must receive onResult
     * for processing to continue past a start.
     */
    interface IVadResultListener {
        fun onSpeechEnd(endOffset: Int)
        fun onAudioFrame(data: ByteArray)
        fun onSpeechStart(startOffset: Int, callback: IVadResultCallback)
    }

    interface IVadResultCallback {
        fun onResult(result: Boolean)
    }

}
