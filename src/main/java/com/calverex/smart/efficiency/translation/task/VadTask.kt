/*
 * Runs voice activity detection over a stream of audio frames and turns it into speech start,
 * audio and end events. Frames arrive through onAudioData, which numbers them with dataOffset and
 * drives a three-state machine in processAudio. Silent frames are kept in a 16-frame rolling
 * cache, and a run of voiced frames confirms speech. After confirmation, cached and live frames go
 * to the listener until enough silence or a length cap ends the utterance. init must run before
 * any frame, because detection uses the processor it creates; stop flushes an utterance in
 * progress and release tears the processor down.
 */
package com.calverex.smart.efficiency.translation.task

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.audioprocess.ThingAudioProcessorManager
import com.calverex.smart.audioprocess.api.ThingAudioProcessConstants
import com.calverex.smart.audioprocess.api.ThingAudioProcessorInterface
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue

class VadTask(private val resultListener: IVadResultListener) {

    companion object {
        const val STATE_NONE = 1
        const val STATE_START_SPEAKING = 2
        const val STATE_IS_SPEAKING = 3
        /**
         * Ten consecutive voiced frames confirm speech; twenty consecutive unvoiced frames while
         * speaking allow it to end.
         */
        const val ACTIVE_MAX_COUNT = 10
        const val UNACTIVE_MAX_COUNT = 20
    }

    private lateinit var vadProcessor: ThingAudioProcessorInterface
    private var activeCount: Int = 0
    private var unActiveCount: Int = 0
    private var initialized: Boolean = false
    private var speaking: Boolean = false
    /**
     * Offset of the first voiced frame of the current run; subtracting it from dataOffset gives
     * the utterance length in frames.
     */
    private var speechStartOffset: Int? = null
    private var handler: Handler? = null
    /**
     * Holds up to 16 frames from before speech is confirmed, so the start of the utterance is not
     * lost.
     */
    private var audioCacheQueue = ArrayBlockingQueue<ByteArray>(16)
    private var audioDataQueue = LinkedBlockingQueue<ByteArray>()
    /**
     * Starts at -1 so the first frame counted by onAudioData gets offset 0.
     */
    private var dataOffset: Int = -1
    private var state = STATE_NONE
    private val minSpeechLength = 100
    private val maxSpeechLength = 1500
    /**
     * Released by the onSpeechStart callback; the first frame in STATE_IS_SPEAKING waits on it,
     * and reset installs a fresh one for each utterance.
     */
    private var callbackLatch = CountDownLatch(1)
    private val readerThread = HandlerThread("VadReaderThread")

    private fun cacheAudio(data: ByteArray) {
        // When the cache is full, the oldest frame is dropped to make room, keeping the latest 16.
        if (!audioCacheQueue.offer(data)) {
            audioCacheQueue.poll()
            audioCacheQueue.offer(data)
        }
    }

    @Throws(InterruptedException::class)
    private fun processAudio(data: ByteArray) {
        when (state) {
            STATE_NONE -> {
                if (!speaking) {
                    cacheAudio(data)
                }
                if (detectVoice(data)) {
                    state = STATE_START_SPEAKING
                    // This first voiced frame counts as 1, so nine more consecutive voiced frames
                    // reach ACTIVE_MAX_COUNT.
                    activeCount++
                    unActiveCount = 0
                    //start speaking
                    speechStartOffset = dataOffset
                }
            }
            STATE_START_SPEAKING -> {
                if (!speaking) {
                    cacheAudio(data)
                }
                if (detectVoice(data)) {
                    activeCount++
                    unActiveCount = 0
                    //confirming speaking
                    if (activeCount == ACTIVE_MAX_COUNT) {
                        state = STATE_IS_SPEAKING
                        //is speaking
                        L.i("efficiency_translation_VadTask", "onStartSpeech")
                        L.i("efficiency_translation_VadTask", "activeCount:$activeCount unActiveCount:$unActiveCount")
                        resultListener.onSpeechStart(speechStartOffset ?: 0, object : IVadResultCallback {
                            override fun onVadResult(result: Boolean) {
                                L.i("efficiency_translation_VadTask", "onVadResult:$result")
                                callbackLatch.countDown()
                            }
                        })
                    }
                } else {
                    // Any unvoiced frame before confirmation discards the run; the cached frames
                    // stay for the next attempt.
                    state = STATE_NONE
                    activeCount = 0
                    //not speaking
                }
            }
            STATE_IS_SPEAKING -> {
                speaking = true
                audioDataQueue.put(data)
                L.i("efficiency_translation_VadTask", "IS_SPEAKING audioDataQueue.size:" + audioDataQueue.size)
                // Blocks the thread calling onAudioData until the listener invokes onVadResult, so
                // no speech audio is delivered before the listener has handled the start.
                callbackLatch.await()
                // activeCount is exactly 10 only on the first speaking frame, since later voiced
                // frames raise it and only reset lowers it, so the pre-speech cache is flushed
                // once per utterance, ahead of the live frame.
                if (activeCount == ACTIVE_MAX_COUNT) {
                    val size = audioCacheQueue.size
                    if (size > 0) {
                        L.i("efficiency_translation_VadTask", "IS_SPEAKING audioCacheQueue.size:$size")
                        for (i in 1..size) {
                            resultListener.onSpeechAudio(audioCacheQueue.take())
                            L.i("efficiency_translation_VadTask", "cache take")
                        }
                        audioCacheQueue.clear()
                    }
                }
                while (audioDataQueue.size > 0) {
                    val take = audioDataQueue.take()
                    if (detectVoice(take)) {
                        activeCount++
                        unActiveCount = 0
                    } else {
                        unActiveCount++
                    }
                    L.i("efficiency_translation_VadTask", "IS_SPEAKING activeCount:$activeCount unActiveCount:$unActiveCount")
                    // Ends on 20 silent frames once the utterance is at least 100 frames long, or
                    // unconditionally at 1500 frames; for example, a start offset of 40 with
                    // dataOffset 140 gives 100, which is enough to end on silence.
                    if ((unActiveCount >= UNACTIVE_MAX_COUNT &&
                                dataOffset - (speechStartOffset ?: 0) >= minSpeechLength) ||
                        (dataOffset - (speechStartOffset ?: 0) >= maxSpeechLength)
                    ) {
                        //end speaking
                        L.i("efficiency_translation_VadTask", "onSpeechEnd")
                        resultListener.onSpeechEnd(dataOffset)
                        // reset empties audioDataQueue, which also ends this drain loop.
                        reset()
                    } else {
                        resultListener.onSpeechAudio(take)
                    }
                }

            }
        }
    }

    private fun reset() {
        state = STATE_NONE
        activeCount = 0
        unActiveCount = 0
        speechStartOffset = null
        audioDataQueue.clear()
        speaking = false
        callbackLatch = CountDownLatch(1)
        handler?.looper?.quit()
        handler = null
    }

    private fun detectVoice(data: ByteArray): Boolean {
        // A positive return from the processor counts as voice.
        return vadProcessor.voiceDetect(data, data.size) > 0
    }

    fun release() {
        initialized = false
        vadProcessor.destroy()
        readerThread.quit()
        handler?.looper?.quit()
        handler = null
    }

    fun init(context: Context, sampleRate: Int, channels: Int) {
        L.i("efficiency_translation_VadTask", "vad init sampleRate：$sampleRate,channels:$channels")
        ThingAudioProcessorManager.init(context)
        vadProcessor = ThingAudioProcessorManager.createAudioProcessor(sampleRate, channels)
        vadProcessor.setVadLevel(ThingAudioProcessConstants.VAD_LEVEL.VAD_LEVEL_HIGH)
        vadProcessor.enableVad(true)
        initialized = true
        readerThread.start()
    }

    interface IVadResultListener {
        @Throws(InterruptedException::class)
        fun onSpeechStart(offset: Int, callback: IVadResultCallback)
        fun onSpeechAudio(data: ByteArray)
        fun onSpeechEnd(offset: Int)
    }

    fun isInitialized(): Boolean {
        return initialized
    }

    @Throws(InterruptedException::class)
    fun onAudioData(data: ByteArray): Boolean {
        dataOffset++
        processAudio(data)
        return true
    }

    interface IVadResultCallback {
        fun onVadResult(result: Boolean);
    }

    fun addCachedAudio(dataList: List<ByteArray>) {
        // addAll adds through add, so going past the queue's 16-frame capacity throws
        // IllegalStateException.
        audioCacheQueue.addAll(dataList)
    }

    fun stop() {
        L.i("efficiency_translation_VadTask", "stop")
        // Outside STATE_IS_SPEAKING nothing is emitted; otherwise queued frames are delivered and
        // the utterance is closed at the current offset.
        if (state == STATE_IS_SPEAKING) {
            speechStartOffset = null
            unActiveCount = 0
            activeCount = 0
            state = STATE_NONE
            while (audioDataQueue.size > 0) {
                val take = audioDataQueue.take()
                resultListener.onSpeechAudio(take)
            }
            audioDataQueue.clear()
            audioCacheQueue.clear()
            speaking = false
            resultListener.onSpeechEnd(dataOffset)
        }
    }
}
