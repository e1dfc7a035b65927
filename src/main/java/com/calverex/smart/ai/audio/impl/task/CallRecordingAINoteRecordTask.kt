/*
 * Call-recording task for the AINote device: Opus frames from AINote16KStereoAudioInput are turned
 * into PCM by OpusToPcmAudioTransformer before they reach the receiver.
 */
package com.calverex.smart.ai.audio.impl.task

import com.calverex.smart.ai.audio.impl.input.AINote16KStereoAudioInput
import com.calverex.smart.ai.audio.impl.transform.OpusToPcmAudioTransformer
import com.calverex.smart.earphone.enhance.api.IAudioInput
import com.calverex.smart.earphone.enhance.api.IAudioReceiver
import com.calverex.smart.earphone.enhance.api.IAudioTransformer
import com.calverex.smart.earphone.enhance.bean.AudioCodec

/**
AINote 通话录音
 */

class CallRecordingAINoteRecordTask(devId: String, receiver: IAudioReceiver) :
    AbsRecordTask(devId, receiver) {
    /**
     * This is a getter, not a stored value, so each read builds a fresh transformer; the base
     * class reads it once per direction.
     */
    override val transformer: IAudioTransformer
        get() = OpusToPcmAudioTransformer(16000,1, 16000,1)

    override val audioInput: IAudioInput
        get() = AINote16KStereoAudioInput(
            deviceId,
            AudioCodec.OPUS_STEREO_L16BIT_16KHZ_16KBPS_CBR_20MS_4COMPLEXITY_LOW_DELAY,
        )

    override val taskName: String
        get() = "PhoneRecordingAINoteRecordTask"
}
