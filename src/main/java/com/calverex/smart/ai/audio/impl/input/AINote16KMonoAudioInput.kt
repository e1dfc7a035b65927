package com.calverex.smart.ai.audio.impl.input

import com.calverex.smart.earphone.enhance.bean.AudioCodec

/**
 * Model defaults to 0 when the caller omits it (the same constructor as [AINote16KStereoAudioInput]).
 */
class AINote16KMonoAudioInput constructor(
    devId: String,
    codec: AudioCodec,
    model: Int = 0
) : AbsEarphoneProAudioInput(devId, codec, model) {
    override fun getInputName(): String = "AINote16KMonoAudioInput"
}
