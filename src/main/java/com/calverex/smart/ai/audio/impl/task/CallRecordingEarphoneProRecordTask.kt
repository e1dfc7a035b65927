/*
 * Call-recording task for the EarphonePro input, which decodes its Opus frames to PCM with a
 * transformer configured before first use.
 */
package com.calverex.smart.ai.audio.impl.task

import com.calverex.smart.ai.audio.impl.input.EarphonePro16KStereoAudioInput
import com.calverex.smart.ai.audio.impl.transform.OpusToPcmAudioTransformer
import com.calverex.smart.earphone.enhance.api.IAudioInput
import com.calverex.smart.earphone.enhance.api.IAudioReceiver
import com.calverex.smart.earphone.enhance.api.IAudioTransformer

/**
耳机录音 (通话录音)
 */

class CallRecordingEarphoneProRecordTask(devId: String, receiver: IAudioReceiver) : AbsRecordTask(
    devId, receiver
) {
    /**
     * Each read returns a newly built and configured transformer, so the input and output
     * pipelines of the base class never share one.
     */
    override val transformer: IAudioTransformer
        get() = OpusToPcmAudioTransformer(
            16000,
            2,
            16000,
            1
        ).apply {
            configureProcessor(false,1,true,false)
        }

    override val audioInput: IAudioInput
        get() = EarphonePro16KStereoAudioInput(deviceId)

    override val taskName: String
        get() = "CallRecordingEarphoneProRecordTask"
}
