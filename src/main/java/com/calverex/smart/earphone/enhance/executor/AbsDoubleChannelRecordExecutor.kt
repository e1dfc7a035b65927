/*
 * Splits one recording into two independent speech streams, with the primary VAD listener driving
 * the left handlers and the secondary one driving the right. For each channel, speech start makes
 * a new segment id, clears that channel's output buffer and starts an ASR task. Frames then build
 * up in the buffer and go out through real-time transfer in batches. Speech end flushes the rest,
 * stops transfer and updates the record. Left segments live in asrText under the recordId_0
 * prefix, right ones in translateText under recordId_1.
 */
package com.calverex.smart.earphone.enhance.executor

import com.calverex.smart.ai.audio.impl.transform.PcmToOpusAudioTransformer
import com.calverex.smart.ai.audio.impl.vad.VadTask.IVadResultCallback
import com.calverex.smart.ai.audio.impl.vad.VadTask.IVadResultListener
import com.calverex.smart.ai.audio.utils.ByteArrayPool
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.earphone.enhance.api.IAudioReceiver
import com.calverex.smart.earphone.enhance.api.IAudioVad
import com.calverex.smart.earphone.enhance.api.bean.AudioChannel
import com.calverex.smart.earphone.enhance.api.bean.RecordParamsV2
import com.calverex.smart.earphone.enhance.api.listener.IAudioOutputBuffer
import com.calverex.smart.earphone.enhance.output.AudioOutputBufferFactory
import com.calverex.smart.earphone.enhance.utils.Logger
import com.calverex.smart.earphone.enhance.utils.getSpeechEvent

/**
 * Record executor that runs voice detection and real-time transfer separately
 * for the left and the right audio channel.
 */
abstract class AbsDoubleChannelRecordExecutor(
    devId: String,
    recordParams: RecordParamsV2
) : AbsRecordExecutor(
    devId, recordParams
), IAudioReceiver {

    private var transformer: PcmToOpusAudioTransformer? = null

    /**
     * Second VAD, readable from outside but assigned only here; it is non-null from initVad until
     * releaseVad clears it.
     */
    var vad2: IAudioVad? = null
        private set

    /**
     * One output buffer per channel, both built with the same audioOutputType so left and right
     * frames never mix; both keys are always present, so ?. on lookups only satisfies the nullable
     * map get.
     */
    private val outputBuffers = hashMapOf(
        AudioChannel.LEFT to AudioOutputBufferFactory.createBuffer(
            audioOutputType
        ),
        AudioChannel.RIGHT to AudioOutputBufferFactory.createBuffer(
            audioOutputType
        ),
    )


    /**
     * The base class sets up its VAD first; vad2 is then created only when the params need ASR,
     * and a repeat call keeps the existing instance.
     */
    override fun initVad(startLiving: Boolean) {
        super.initVad(startLiving)
        if (recordParams.needAsr && vad2 == null) {
            vad2 = createLiveVad(startLiving)
        }
    }

    /**
     * Destroys vad2 but keeps the reference, unlike releaseVad, which also nulls it.
     */
    override fun release() {
        super.release()
        vad2?.onDestroy()
    }

    override fun stopExecutor() {
        super.stopExecutor()
        L.i(tag, "-------finish ")
        vad2?.onStop()
    }

    /**
     * Stops and then destroys vad2 before dropping it, so the next initVad builds a fresh one.
     */
    override fun releaseVad() {
        super.releaseVad()
        vad2?.onStop()
        vad2?.onDestroy()
        vad2 = null
    }

    /**
     * Primary VAD events are routed to the left-channel handlers.
     */
    override fun getPrimaryVadListener(): IVadResultListener {
        return object : IVadResultListener {
            override fun onSpeechEnd(offset: Int) {
                onLeftSpeechEnd()
            }

            override fun onAudioFrame(data: ByteArray) {
                onLeftAudioData(data)
            }

            @Throws(InterruptedException::class)
            override fun onSpeechStart(offset: Int, callback: IVadResultCallback) {
                onLeftSpeechStart(offset, callback)
            }

        }
    }

    /**
     * Secondary VAD events are routed to the right-channel handlers.
     */
    override fun getSecondaryVadListener(): IVadResultListener {
        return object : IVadResultListener {
            override fun onSpeechEnd(offset: Int) {
                onRightSpeechEnd()
            }

            override fun onAudioFrame(data: ByteArray) {
                onRightAudioData(data)
            }

            @Throws(InterruptedException::class)
            override fun onSpeechStart(offset: Int, callback: IVadResultCallback) {
                onRightSpeechStart(offset, callback)
            }

        }
    }

    /**
     * Sends whatever is still buffered as the segment's last chunk, falling back to the raw bytes
     * when there is no transformed result. It then stops the transfer and updates the record with
     * frameCounter × 20; for example, 150 frames give 3000. The buffer is not cleared here,
     * because the next speech start does that.
     */
    open fun onLeftSpeechEnd() {
        getSpeechEvent()?.onCancel(asrText)
        val transferData = outputBuffers[AudioChannel.LEFT]?.buffer ?: ByteArray(0)
        val result = transformer?.transform(transferData)
        realTimeTransfer.sendTransferData(asrText, result ?: transferData)
        realTimeTransfer.stopTransfer(asrText)
        updateRecordAsr(
            asrText, RecordExecutorManager.frameCounter.get() * 20, null, null
        )
    }

    /**
     * Appends a frame to the left buffer. When write returns true, the whole buffer is sent under
     * the current asrText and cleared, so data goes out in batches rather than frame by frame.
     */
    open fun onLeftAudioData(data: ByteArray) {
        data.apply {
            val channel = AudioChannel.LEFT
            val buffer = outputBuffers[channel]
            if (buffer?.write(this) == true) {
                val transferData = outputBuffers[channel]?.buffer ?: ByteArray(0)
                val result = transformer?.transform(transferData)
                realTimeTransfer.sendTransferData(asrText, result ?: transferData)
                outputBuffers[channel]?.reset()
            }
            // The frame goes back to the shared pool, so callers must not keep or read it after
            // this call.
            ByteArrayPool.getInstance().release(this)
        }
    }

    override fun onError(errorCode: String?, errorMsg: String?) {
        L.e(tag, "-------errorCode: $errorCode, errorMsg: $errorMsg")
    }

    /**
     * The new left id is recordId_0_n, with n taken from the shared syncCounter; for example,
     * record r with the counter at 6 gives r_0_7. Both time arguments are frameCounter × 20 at
     * this moment.
     */
    @Throws(InterruptedException::class)
    open fun onLeftSpeechStart(offset: Int, callback: IVadResultCallback) {
        RecordExecutorManager.apply {
            asrText = recordId + "_0_" + syncCounter.incrementAndGet()
            L.d(
                tag,
                "Left channel onStartSpeech: $asrText  thread: ${Thread.currentThread().name}"
            )
            getSpeechEvent()?.onReset(asrText)
            val channel = AudioChannel.LEFT
            // Clearing drops frames left over from the previous segment, so the first chunk sent
            // belongs only to the new id.
            outputBuffers[channel]?.reset()
            startAsrTask(
                channel,
                recordId + "_0",
                asrText,
                offset,
                channel.value,
                frameCounter.get() * 20L,
                frameCounter.get() * 20L,
                callback
            )
        }
    }


    /**
     * Mirror of onLeftSpeechEnd for the right channel, keyed by translateText.
     */
    open fun onRightSpeechEnd() {
        getSpeechEvent()?.onCancel(translateText)
        Logger.d(
            tag,
            "onSpeechEnd vadData ${vad2} stop"
        )
        val transferData = outputBuffers[AudioChannel.RIGHT]?.buffer ?: ByteArray(0)
        val result = transformer?.transform(transferData)
        realTimeTransfer.sendTransferData(translateText, result ?: transferData)
        realTimeTransfer.stopTransfer(translateText)
        updateRecordAsr(
            translateText, RecordExecutorManager.frameCounter.get() * 20, null, null
        )
    }

    /**
     * Mirror of onLeftAudioData: right-channel frames are batched under translateText, and each
     * frame is returned to the pool.
     */
    open fun onRightAudioData(data: ByteArray) {
        data.apply {
            val channel = AudioChannel.RIGHT
            val buffer = outputBuffers[channel]
            if (buffer?.write(this) == true) {
                val transferData = outputBuffers[channel]?.buffer ?: ByteArray(0)
                val result = transformer?.transform(transferData)
                realTimeTransfer.sendTransferData(translateText, result ?: transferData)
                outputBuffers[channel]?.reset()
            }
            ByteArrayPool.getInstance().release(this)
        }
    }

    /**
     * Right ids use the _1_ infix but draw from the same syncCounter as the left, so the numbers
     * interleave across both channels.
     */
    @Throws(InterruptedException::class)
    open fun onRightSpeechStart(offset: Int, callback: IVadResultCallback) {
        RecordExecutorManager.apply {
            translateText = recordId + "_1_" + syncCounter.incrementAndGet()
            L.d(tag, "Right channel onStartSpeech: $translateText")
            getSpeechEvent()?.onReset(translateText)
            val channel = AudioChannel.RIGHT
            outputBuffers[channel]?.reset()
            startAsrTask(
                channel,
                recordId + "_1",
                translateText,
                offset,
                channel.value,
                frameCounter.get() * 20L,
                frameCounter.get() * 20L,
                callback
            )
        }
    }

    /**
     * Log tag each subclass must supply; every log call in this class uses it.
     */
    abstract override val tag: String

}
