/*
 * Mono 16 kHz earphone input: hands the base class the mono Opus codec and 1, and adds only its
 * log name.
 */
package com.calverex.smart.ai.audio.impl.input

import com.calverex.smart.earphone.enhance.bean.AudioCodec

/**
 * 耳机 16K 单声道音频输入
 */
class EarphonePro16KMonoChannelAudioInput(deviceId: String) :
    AbsEarphoneProAudioInput(
        deviceId,
        AudioCodec.OPUS_MONO_L16BIT_16KHZ_16KBPS_CBR_20MS_4COMPLEXITY_LOW_DELAY,
        1
    ) {
    override fun getInputName(): String =
        "EarphonePro16KSingleChannelAudioInput"
}
