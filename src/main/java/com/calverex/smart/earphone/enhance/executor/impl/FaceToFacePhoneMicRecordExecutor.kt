/*
 * Face-to-face recording from the phone microphone as a single mono stream. Every frame arrives
 * through onAudioFrame. There it is routed to vad or vad2 by recordParams.f2fChannel, measured for
 * amplitude, converted to stereo for the MP3 record file, recorded in the DB and fed to the
 * quality checker. onAudioData is deliberately empty. Extra params passed to putExtraParams can
 * also switch on TTS playback.
 */
package com.calverex.smart.earphone.enhance.executor.impl

import com.calverex.smart.ai.audio.impl.task.LiveRecordingPhoneMicRecordTask
import com.calverex.smart.ai.audio.impl.transform.MonoPcmToStereoAudioTransformer
import com.calverex.smart.earphone.enhance.ability.RecordQualityAbility
import com.calverex.smart.earphone.enhance.api.IRecordTask
import com.calverex.smart.earphone.enhance.api.bean.RecordParamsV2
import com.calverex.smart.earphone.enhance.common.api.FileType
import com.calverex.smart.earphone.enhance.common.api.InputFormat
import com.calverex.smart.earphone.enhance.executor.AbsDoubleChannelRecordExecutor
import com.calverex.smart.earphone.enhance.executor.RecordExecutorManager
import com.calverex.smart.earphone.enhance.utils.getWearFile
import java.util.HashMap

open class FaceToFacePhoneMicRecordExecutor(devId: String, recordParams: RecordParamsV2) : AbsDoubleChannelRecordExecutor(devId, recordParams) {


    /**
     * Any non-null value other than false counts as needing TTS, so a string or a 0 would also
     * enable it; only then is audioInputSource set and the map handed to ttsPlayer.
     */
    private fun handleNeedTts(extraParams: HashMap<Any, Any>?) {
        // 需要播报时切换音频输入源并交给播放器配置
        val needTts = extraParams?.get("needTts")
        if (needTts != null && needTts != false) {
            extraParams?.put(
                "audioInputSource", 2
            )
            ttsPlayer?.let { player ->
                player.configure(extraParams)
            }
        } else {
            logD("checkBudsOnlineChange--- needTts:${needTts}")
        }
    }

    /**
     * Converts each mono frame to stereo before it is written to the MP3 file; if null, the raw
     * mono bytes are written.
     */
    private val monoToStereoTransformer: MonoPcmToStereoAudioTransformer? =
        MonoPcmToStereoAudioTransformer()

    /**
     * Lazy, so release() below creates the instance just to release it if no frame was ever fed.
     */
    private val recordQualityAbility: RecordQualityAbility by lazy { RecordQualityAbility(16000, 1) }

    override fun release() {
        super.release()
        recordQualityAbility.release()
    }

    /**
     * The base class handles the params first; the TTS check then reads and may modify the same
     * map.
     */
    override fun putExtraParams(extraParams: HashMap<Any, Any>?) {
        super.putExtraParams(extraParams)
        handleNeedTts(extraParams)
    }

    override fun createRecordTask(): IRecordTask {
        return LiveRecordingPhoneMicRecordTask(deviceId, this)
    }

    override val tag: String
        get() = FaceToFacePhoneMicRecordExecutor::class.java.simpleName

    /**
     * Intentionally empty: this executor ignores second-channel data, and all audio goes through
     * onAudioFrame.
     */
    override suspend fun onAudioData(bytes: ByteArray) {
    }

    override suspend fun onAudioFrame(bytes: ByteArray) {
        with(RecordExecutorManager) {
            frameCounter.incrementAndGet()
            if (isAsrRecording()) {
                // The labelled receiver reads the executor's own recordParams inside the with
                // block; a nonzero f2fChannel sends speech to vad2, and 0 sends it to vad.
                if (this@FaceToFacePhoneMicRecordExecutor.recordParams.f2fChannel != 0) {
                    vad2?.feedAudio(bytes)
                } else {
                    vad?.feedAudio(bytes)
                }
            }
            // Amplitude uses channel count 1 and is computed on the mono frame before stereo
            // conversion.
            calculateAmplitude(bytes, 1)//计算音频振幅
            getRecordFile()?.let { file ->
                getWearFile()?.writeFile(
                    FileType.MP3, file, monoToStereoTransformer?.transform(
                        bytes
                    ) ?: bytes, InputFormat.PCM
                )
            }
            updateFileRecordDb()
            // The quality checker also gets the original mono bytes, not the stereo copy.
            recordQualityAbility.feedAudio(bytes)
        }
    }

}
