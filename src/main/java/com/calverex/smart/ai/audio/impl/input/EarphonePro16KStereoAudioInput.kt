/*
 * Stereo variant: hands the base class the stereo Opus codec and 0, where the mono variant passes
 * 1.
 */
package com.calverex.smart.ai.audio.impl.input

import com.calverex.smart.earphone.enhance.bean.AudioCodec

/**
 * 耳机 16K 立体声音频输入
 */
class EarphonePro16KStereoAudioInput(deviceId: String) :
    AbsEarphoneProAudioInput(
        deviceId,
        AudioCodec.OPUS_STEREO_L16BIT_16KHZ_16KBPS_CBR_20MS_4COMPLEXITY_LOW_DELAY,
        0
    ) {
    override fun getInputName(): String =
        "EarphonePro16KStereoAudioInput"
}
