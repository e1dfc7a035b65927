/*
 * Buffers audio frames for a device and hands them to one receiver on background threads.
 * Producers call enqueueInput or enqueueOutput, and two loops started at construction on the IO
 * dispatcher drain those queues. The loops call the receiver's onAudioFrame and onAudioData
 * respectively, each stream in its own order. Receiver, listeners, params, strategy and recording
 * state are plain fields set through setters; changeState logs and notifies the single state
 * listener before recording the new state. onStop tears the loops down for good, so an instance
 * only delivers frames between construction and its first stop.
 */
package com.calverex.smart.ai.audio.impl.input

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.earphone.enhance.api.IAudioInput
import com.calverex.smart.earphone.enhance.api.IAudioInputStateChangedListener
import com.calverex.smart.earphone.enhance.api.IAudioReceiver
import com.calverex.smart.earphone.enhance.api.IConnectionListener
import com.calverex.smart.earphone.enhance.bean.RecordingState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * @desc : Abstract implementation of common Audio input
 *
 */
abstract class AbsAudioInput constructor(@get:JvmName("deviceIdValue") protected val deviceId: String) : IAudioInput {

    companion object {
        /**
         * Bounds each blocking poll so a loop re-checks isActive at least every 100 ms; a plain
         * take() would block past cancellation.
         */
        private const val QUEUE_POLL_TIMEOUT_MS = 100L
    }

    /** 录音数据接收器 */
    @get:JvmName("receiverValue") @set:JvmName("receiverValue")
    protected var receiver: IAudioReceiver? = null
    @get:JvmName("connectionListenerValue") @set:JvmName("connectionListenerValue")
    protected var connectionListener: IConnectionListener? = null
    private var strategy: String? = null
    /**
     * Only one state listener is kept; a later addStateListener replaces the earlier one.
     */
    private var stateListener: IAudioInputStateChangedListener? = null
    @get:JvmName("paramsValue") @set:JvmName("paramsValue")
    protected var params: HashMap<Any, Any>? = null
    @get:JvmName("initializedValue")
    protected val initialized = AtomicBoolean(false)
    /**
     * 拾音状态
     */
    @get:JvmName("stateValue") @set:JvmName("stateValue")
    protected var state: RecordingState = RecordingState.IDLE

    // === 双协程 ===
    private val captureScope = CoroutineScope(Dispatchers.IO)      // 采集协程
    private val playbackScope = CoroutineScope(Dispatchers.IO)     // 回放协程

    // === 两个队列 ===
    private val inputFrameQueue = LinkedBlockingQueue<ByteArray>()      // 输入
    /**
     * Both queues are unbounded, so put in enqueueInput and enqueueOutput does not block and
     * nothing is dropped on the way in.
     */
    private val outputFrameQueue = LinkedBlockingQueue<ByteArray>()     // 输出

    private var captureJob: Job? = null                      // 采集消费
    private var playbackJob: Job? = null                     // 回放消费

    init {
        // Capture loop forwards queued input frames to receiver.onAudioFrame in arrival order.
        captureJob = captureScope.launch {
            while (isActive) {
                val frame = inputFrameQueue.poll(
                    QUEUE_POLL_TIMEOUT_MS,
                    TimeUnit.MILLISECONDS
                ) ?: continue

                // The receiver is read per frame; a frame polled while it is null is discarded,
                // not requeued.
                receiver?.onAudioFrame(frame)
            }
        }

        // ===== 回放协程 =====
        playbackJob = playbackScope.launch {
            while (isActive) {
                val frame: ByteArray = outputFrameQueue.poll(
                    QUEUE_POLL_TIMEOUT_MS,
                    TimeUnit.MILLISECONDS
                ) ?: continue

                receiver?.onAudioData(frame)
            }
        }
        val inputName = getInputName()
        val initInfo = "init-----audioScope1:${captureScope}  consumerJob1:${captureJob}"
    }

    abstract fun getInputName(): String

    override fun setAudioReceiver(audioReceiver: IAudioReceiver) {
        this.receiver = audioReceiver
    }

    /**
     * Set the listener for connection status of the audio input
     */
    override fun setConnectionListener(listener: IConnectionListener) {
        this.connectionListener = listener
    }

    /**
     * add recording state change listener
     */
    override fun addStateListener(listener: IAudioInputStateChangedListener) {
        this.stateListener = listener
    }

    override fun configure(params: HashMap<Any, Any>?) {
        this.params = params
    }

    override fun onPause() {
    }

    override fun onDestroy() {
        val inputName = getInputName()
    }

    /**
     * Order: stop the loops, clear params (the map passed to configure, since only its reference
     * is stored), cancel both scopes, then drop pending frames. The loops are launched only in
     * init, so frames enqueued after this are never delivered.
     */
    override fun onStop() {
        captureJob?.cancel()
        playbackJob?.cancel()
        captureJob = null
        playbackJob = null
        params?.clear()
        captureScope.cancel() // cancel both scopes
        playbackScope.cancel()

        inputFrameQueue.clear()
        outputFrameQueue.clear()
    }

    /**
     * Change recording status
     *
     * @param currentState RecordingState
     */
    fun changeState(currentState: RecordingState) {
        L.i(getInputName(), "Recording State changed from ${state.desc} to ${currentState.desc}")
        // The listener receives (old, new) before the field is updated, so getState() during the
        // callback still returns the old state.
        stateListener?.onStateChanged(
            state, currentState
        )
        state = currentState
    }

    fun enqueueInput(data: ByteArray) {
        inputFrameQueue.put(data)
    }

    fun enqueueOutput(data: ByteArray) {
        outputFrameQueue.put(data)
    }

    open fun setStrategy(strategy: String?) {
        this.strategy = strategy
    }

    fun getState() = state

    fun getDeviceId() = deviceId

    fun getInitialized() = initialized

    fun getParams() = params

    fun getConnectionListener() = connectionListener

    fun getInputQueue() = inputFrameQueue

    fun getOutputQueue() = outputFrameQueue

    fun getStrategy() = strategy

    fun getReceiver() = receiver


    /**
     * Unlike changeState, this neither logs nor notifies the state listener.
     */
    fun setState(state: RecordingState) {
        this.state = state
    }


    fun setParams(params: HashMap<Any, Any>?) {
        this.params = params
    }


    /**
     * Accepts null, which setConnectionListener does not, so it can clear the listener.
     */
    fun setConnectionListener2(listener: IConnectionListener?) {
        connectionListener = listener
    }


    fun setReceiver(receiver: IAudioReceiver?) {
        this.receiver = receiver
    }


}
