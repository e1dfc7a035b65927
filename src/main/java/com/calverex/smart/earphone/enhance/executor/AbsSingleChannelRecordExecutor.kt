/*
 * Turns voice-detection events on one channel into speech segments sent for recognition. The
 * primary listener forwards speech start, detected frames and speech end to the open methods here;
 * no secondary listener is given. Each start makes a new request id in asrText, clears the output
 * buffer and starts a recognition task; frames collect in the buffer and are sent whenever it
 * reports full; the end sends what remains and stops the transfer. In debug builds each segment's
 * raw PCM is also written to a file, and that stream is closed at speech end or when the executor
 * stops.
 */
package com.calverex.smart.earphone.enhance.executor

import com.calverex.smart.ai.audio.impl.transform.MonoPcmToStereoAudioTransformer
import com.calverex.smart.ai.audio.impl.transform.PcmToOpusAudioTransformer
import com.calverex.smart.ai.audio.impl.vad.VadTask
import com.calverex.smart.ai.audio.utils.ByteArrayPool
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.earphone.enhance.VadTaskFactory
import com.calverex.smart.earphone.enhance.api.IAudioReceiver
import com.calverex.smart.earphone.enhance.api.bean.AudioChannel
import com.calverex.smart.earphone.enhance.api.bean.RecordParamsV2
import com.calverex.smart.earphone.enhance.api.listener.IAudioOutputBuffer
import com.calverex.smart.earphone.enhance.output.AudioOutputBufferFactory
import com.calverex.smart.earphone.enhance.utils.Logger
import com.calverex.smart.earphone.enhance.utils.getSpeechEvent
import com.calverex.smart.earphone.enhance.utils.localAudioDir
import com.calverex.stencil.app.GlobalConfig
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * 单声道录音
 */
abstract class AbsSingleChannelRecordExecutor(devId: String, recordParams: RecordParamsV2) : AbsRecordExecutor(devId, recordParams),
    IAudioReceiver {

    val monoToStereoTransformer: MonoPcmToStereoAudioTransformer? = MonoPcmToStereoAudioTransformer()

    private var opusTransformer: PcmToOpusAudioTransformer? = null

    private val channel: AudioChannel = AudioChannel.LEFT

    private var outputStream: BufferedOutputStream? = null
    private val outputBuffer: IAudioOutputBuffer = AudioOutputBufferFactory.createBuffer(audioOutputType)

    override fun updateParams(devId: String, recordParams: RecordParamsV2) {
        super.updateParams(devId, recordParams)
        // Only an explicit true flag resets the detector; a null flag is treated like false.
        if (recordParams.updateParams == true) {
            vad?.reset()
        }
    }

    /**
     * The debug stream is closed here too, so stopping in the middle of a segment, before
     * onSpeechEnd runs, still closes the file.
     */
    override fun stopExecutor() {
        super.stopExecutor()
        outputStream?.close()
        outputStream = null
    }

    override suspend fun onAudioData(bytes: ByteArray) = Unit

    /**
     * Called for each frame the detector passes on during speech; the frame is released to
     * ByteArrayPool at the end, so nothing here may keep a reference to it.
     */
    open fun onVadAudioFrame(data: ByteArray) {

        // write returns true once the buffer is full; its contents are then sent under the current
        // request id and the buffer is cleared before more data arrives.
        if (outputBuffer.write(data)) {
            val audioData = opusTransformer?.transform(outputBuffer.buffer) ?: outputBuffer.buffer
            realTimeTransfer.sendTransferData(asrText, audioData)
            outputBuffer.reset()
        }

        // 保存原始PCM音频（调试模式下）
        outputStream?.write(data)

        // 归还到数组池
        ByteArrayPool.getInstance().release(data)
    }

    /**
     * The request id has the form recordId_0_n, with n from the shared sync counter, so each
     * segment of a recording gets a new id, e.g. rec_0_3 and then rec_0_4.
     */
    @Throws(InterruptedException::class)
    open fun onSpeechStart(offset: Int, callback: VadTask.IVadResultCallback) {
        // 重新生成requestId
        asrText = "${RecordExecutorManager.recordId}_0_${RecordExecutorManager.syncCounter.incrementAndGet()}"

        if (GlobalConfig.DEBUG) {
            outputStream = BufferedOutputStream(
                FileOutputStream(
                    File(
                        localAudioDir(),
                        "vad_${VadTaskFactory.getVadType()}_${asrText}_${System.currentTimeMillis()}.pcm"
                    )
                )
            )
        }
        getSpeechEvent()?.onReset(asrText)

        // Clearing here keeps data left from the previous segment out of the new one.
        outputBuffer.reset()

        // The start point is the shared frame count times 20; e.g. 150 frames counted so far give
        // 3000, passed as both begin values.
        val begin = RecordExecutorManager.frameCounter.get() * 20L

        Logger.d(tag, "onStartSpeech requestId:$asrText beginOffset:$begin ")

        startAsrTask(
            channel,
            "${RecordExecutorManager.recordId}_0",
            asrText,
            offset,
            0,
            begin,
            begin,
            callback
        )

    }

    open fun onSpeechEnd(offset: Int) {
        // Flushing before closing makes sure the debug file holds every frame of the segment.
        outputStream?.flush()
        outputStream?.close()
        outputStream = null
        getSpeechEvent()?.onCancel(asrText)
        Logger.d(tag, "onSpeechEnd vadData $asrText stop")

        // Whatever the buffer holds is sent, even a partial fill, before the transfer stops; the
        // buffer is only cleared again at the next speech start.
        val audioData = opusTransformer?.transform(outputBuffer.buffer) ?: outputBuffer.buffer
        realTimeTransfer.sendTransferData(asrText, audioData)

        // The record's end point uses the same frame count times 20 scale as the start point.
        realTimeTransfer.stopTransfer(asrText)

        // 记录更新 结束时间
        updateRecordAsr(asrText, RecordExecutorManager.frameCounter.get() * 20, null, null)
    }

    /**
     * A single channel uses one detector, so only the primary listener is supplied.
     */
    override fun getSecondaryVadListener(): VadTask.IVadResultListener? = null

    override fun getPrimaryVadListener(): VadTask.IVadResultListener? = object : VadTask.IVadResultListener {
        @Throws(InterruptedException::class)
        override fun onSpeechStart(offset: Int, callback: VadTask.IVadResultCallback) {
            this@AbsSingleChannelRecordExecutor.onSpeechStart(offset, callback)
        }

        override fun onSpeechEnd(offset: Int) {
            this@AbsSingleChannelRecordExecutor.onSpeechEnd(offset)
        }

        override fun onAudioFrame(data: ByteArray) {
            this@AbsSingleChannelRecordExecutor.onVadAudioFrame(data)
        }
    }

    override fun onError(errorCode: String?, errorMsg: String?) {
        L.e(tag, "onError: $errorCode, $errorMsg")
    }

}
