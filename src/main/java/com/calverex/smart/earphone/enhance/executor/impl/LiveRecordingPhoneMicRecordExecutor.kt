/*
 * Records phone-microphone audio as 16 kHz mono PCM through the base executor and copies each
 * frame into a lazily built recording-quality analyser. Extra parameters pass through the base
 * putExtraParams first. checkBudsOnlineChange then checks them and may reconfigure the TTS player.
 */
package com.calverex.smart.earphone.enhance.executor.impl

import com.calverex.smart.ai.audio.impl.task.LiveRecordingPhoneMicRecordTask
import com.calverex.smart.ai.audio.impl.vad.VadTask
import com.calverex.smart.earphone.enhance.ability.RecordQualityAbility
import com.calverex.smart.earphone.enhance.api.IAudioReceiver
import com.calverex.smart.earphone.enhance.api.IRecordTask
import com.calverex.smart.earphone.enhance.api.bean.RecordParamsV2
import com.calverex.smart.earphone.enhance.executor.AbsMonoPcm16KRecordExecutor

open  class LiveRecordingPhoneMicRecordExecutor(
    devId: String, recordParams: RecordParamsV2
) : AbsMonoPcm16KRecordExecutor(devId, recordParams), IAudioReceiver {
    /**
     * Returns early when neither key is present, or when needTts is exactly Boolean false. In
     * every other case, even when only isBudsOnline is present, it runs on.
     */
    private fun checkBudsOnlineChange(extraParams: HashMap<Any, Any>?) {
        val isBudsOnline = extraParams?.get("isBudsOnline")
        val needTts = extraParams?.get("needTts")

        if (isBudsOnline == null && needTts == null) return

        if (needTts == false) {
            return
        }

        // 开始实时录音，需要播放TTS
        extraParams!!["audioInputSource"] = 2
        ttsPlayer?.configure(extraParams)
    }

    override val tag: String
        get() = "LiveRecordingPhoneMicRecordExecutor"

    override fun createRecordTask(): IRecordTask {
        return LiveRecordingPhoneMicRecordTask(deviceId, this)
    }

    private val recordQualityAbility by lazy {
        RecordQualityAbility(16000, 1)
    }

    override fun release() {
        super.release()
        recordQualityAbility.release()
    }

    override fun putExtraParams(extraParams: HashMap<Any, Any>?) {
        super.putExtraParams(extraParams)
        checkBudsOnlineChange(extraParams)
    }


    override suspend fun onAudioFrame(input: ByteArray) {
        super.onAudioFrame(input)
        recordQualityAbility.feedAudio(input)
    }
}
