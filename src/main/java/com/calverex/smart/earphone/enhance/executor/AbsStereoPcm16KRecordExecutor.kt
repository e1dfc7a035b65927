/*
 * Processes stereo PCM frames at 16000 Hz until stopExecutor sets isStopped, after which every
 * frame is dropped. Each frame is enhanced as stereo and written to the record file; while
 * recognition is recording, the raw input is also split into its two channels, each enhanced by
 * its own mono enhancer and fed to its own detector. Amplitude is measured on the input as two
 * channels, and the file record database is updated for each frame.
 */
package com.calverex.smart.earphone.enhance.executor

import com.calverex.smart.ai.audio.impl.transform.MonoPcmToStereoAudioTransformer
import com.calverex.smart.ai.audio.impl.transform.PcmEnhanceTransformer
import com.calverex.smart.ai.audio.impl.transform.StereoPcmToMonoAudioTransformer
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.earphone.enhance.api.IAudioReceiver
import com.calverex.smart.earphone.enhance.api.bean.RecordParamsV2
import com.calverex.smart.earphone.enhance.bean.AudioCodec
import com.calverex.smart.earphone.enhance.common.api.FileType
import com.calverex.smart.earphone.enhance.common.api.InputFormat
import com.calverex.smart.earphone.enhance.utils.getWearFile

/**
 * 双声道录音
 */
abstract class AbsStereoPcm16KRecordExecutor(devId: String, recordParams: RecordParamsV2) : AbsDoubleChannelRecordExecutor(devId, recordParams), IAudioReceiver {

    /**
     * The private setter means only stopExecutor in this class changes it, and nothing here sets
     * it back to false.
     */
    var isStopped = false
        private set
    abstract override val tag: String

    val stereoToMonoTransformer = StereoPcmToMonoAudioTransformer()

    /**
     * All three enhancers get the same processor settings and differ only in channel count.
     */
    val monoEnhancer = PcmEnhanceTransformer(
        AudioCodec.PCM,
        16000,
        1,
    ).apply {
        configureProcessor(false, 1, true, true)
    }

    private val monoEnhancer2 = PcmEnhanceTransformer(
        AudioCodec.PCM,
        16000,
        1,
    ).apply {
        configureProcessor(false, 1, true, true)
    }

    val monoToStereoTransformer: MonoPcmToStereoAudioTransformer? = MonoPcmToStereoAudioTransformer()

    val stereoEnhancer = PcmEnhanceTransformer(
        AudioCodec.PCM,
        16000,
        2,
    ).apply {
        configureProcessor(false, 1, true, true)
    }

    override suspend fun onAudioFrame(bytes: ByteArray) {

        // 停止后不再处理
        if (isStopped) return

        RecordExecutorManager.frameCounter.incrementAndGet()

        // 音频增强后写入录音文件
        val audioData = stereoEnhancer.transform(bytes)
        RecordExecutorManager.getRecordFile()?.apply {
            getWearFile()?.writeFile(FileType.MP3, this, audioData, InputFormat.PCM)
        }

        if (isAsrRecording()) {
            // The split uses the raw input, not the stereo-enhanced data, so each detector sees
            // its channel enhanced separately.
            stereoToMonoTransformer.splitChannels(bytes).apply {
                // Each channel has its own mono enhancer, so left and right states stay apart.
                vad?.feedAudio(
                    monoEnhancer.transform(first)
                )
                vad2?.feedAudio(
                    monoEnhancer2.transform(second)
                )
            }
        }

        // Amplitude is taken from the unenhanced input, not from the enhanced data written to the
        // file.
        calculateAmplitude(bytes, 2)

        updateFileRecordDb()
    }

    override suspend fun onAudioData(bytes: ByteArray) {}

    override fun stopExecutor() {
        super.stopExecutor()
        isStopped = true
        L.i(tag,"-------finish ")
    }

    override fun onError(errorCode: String?, errorMsg: String?) {
        L.e(tag,"-------errorCode: $errorCode, errorMsg: $errorMsg")
    }

}
