/*
 * Connects an audio input to a receiver through two decoding pipelines. The input hands frames
 * back via onAudioFrame and onAudioData. Each kind of frame lands in its own bounded queue, and
 * one IO coroutine per queue drains it, transforms each frame, runs the subclass hook and forwards
 * the result. Subclasses supply the input, the transformer and a log tag, and the lifecycle calls
 * delegate to the lazily created input. Both pump coroutines start in the constructor, before
 * start, and stop ends them.
 */
package com.calverex.smart.ai.audio.impl.task

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.earphone.enhance.api.IAudioInput
import com.calverex.smart.earphone.enhance.api.IAudioInputStateChangedListener
import com.calverex.smart.earphone.enhance.api.IAudioReceiver
import com.calverex.smart.earphone.enhance.api.IAudioTransformer
import com.calverex.smart.earphone.enhance.api.IConnectionListener
import com.calverex.smart.earphone.enhance.api.IRecordTask
import java.util.HashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

abstract class AbsRecordTask(val deviceId: String, val receiver: IAudioReceiver) : IRecordTask, IAudioReceiver {

    abstract override val transformer: IAudioTransformer

    abstract override val audioInput: IAudioInput

    /**
     * Created on first use; that first use also registers this task as the input's receiver, so
     * audio flows back into onAudioFrame and onAudioData.
     */
    private val audioInput2: IAudioInput by lazy {
        audioInput.apply {
            this.setAudioReceiver(this@AbsRecordTask)
        }
    }

    /**
     * Each direction reads transformer on its own; where a subclass getter builds a new object per
     * read, input and output get separate transformer instances with no shared state.
     */
    private val inputTransformer: IAudioTransformer by lazy {
        transformer
    }
    private val outputTransformer: IAudioTransformer by lazy {
        transformer
    }

    abstract val taskName: String


    /**
     * Capacity is 300 per direction, and onAudioFrame and onAudioData use offer, so when a queue
     * is full the new frame is dropped instead of blocking the caller.
     */
    private val inputQueue = LinkedBlockingQueue<ByteArray>(300)
    private val outputQueue = LinkedBlockingQueue<ByteArray>(300)

    private val inputScope = CoroutineScope(Dispatchers.IO)
    private val outputScope = CoroutineScope(Dispatchers.IO)


    init {
        // 两路音频分别在各自协程中取出、转码后转发给 receiver
        inputScope.launch {
            while (isActive) {
                // The 100 ms poll timeout lets the loop recheck isActive when no audio arrives, so
                // a cancelled scope exits within about one timeout.
                val take = inputQueue.poll(100L, TimeUnit.MILLISECONDS) ?: continue
                val transform = inputTransformer.transform(take)
                onInputAudio(transform)
                // Input audio goes to receiver.onAudioFrame, output audio to receiver.onAudioData,
                // after the subclass hook runs.
                receiver.onAudioFrame(transform)
            }
        }
        outputScope.launch {
            while (isActive) {
                val take = outputQueue.poll(100L, TimeUnit.MILLISECONDS) ?: continue
                val transform = outputTransformer.transform(take)
                onOutputAudio(transform)
                receiver.onAudioData(transform)
            }

        }
    }

    open fun onInputAudio(out: ByteArray) {

    }

    open fun onOutputAudio(out: ByteArray) {

    }

    fun prepare2() {

    }

    override fun prepare() {
        audioInput2.onResume()
    }

    override fun addStateListener(listener: IAudioInputStateChangedListener) {
        audioInput2.addStateListener(listener)
    }

    override fun configure(configs: HashMap<Any, Any>?) {
        audioInput2.configure(configs)
    }

    override fun setConnectionListener(connectionListener: IConnectionListener) {
        audioInput2.setConnectionListener(connectionListener)
    }

    override suspend fun onAudioFrame(data: ByteArray) {
        inputQueue.offer(data)
    }

    override suspend fun onAudioData(data: ByteArray) {
        outputQueue.offer(data)
    }

    override fun onDestroy() {
        audioInput2.onDestroy()
    }

    override fun onError(errorCode: String?, errorMsg: String?) {
        L.e(taskName, "onError----errorCode:$errorCode, errorMsg:$errorMsg")
    }

    override fun pause() {
        audioInput2.onPause()
    }

    override fun start() {
        this.prepare2()
        audioInput2.onStart()
    }


    /**
     * The input is stopped first so no new frames arrive while the queues are cleared; nothing
     * here relaunches the cancelled scopes, so audio is not forwarded again after stop.
     */
    override fun stop() {
        this.audioInput2.onStop()
        inputQueue.clear()
        outputQueue.clear()
        inputScope.cancel()
        outputScope.cancel()
    }

}
