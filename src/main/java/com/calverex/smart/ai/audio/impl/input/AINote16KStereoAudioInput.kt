/*
 * Reports its own name and passes device id, codec and model, 0 when omitted, unchanged to the
 * parent.
 */
package com.calverex.smart.ai.audio.impl.input

import com.calverex.smart.earphone.enhance.bean.AudioCodec

class AINote16KStereoAudioInput constructor(
    devId: String,
    codec: AudioCodec,
    model: Int = 0
) : AbsEarphoneProAudioInput(devId, codec, model) {
    override fun getInputName(): String {
        return "AINote16KStereoAudioInput"
    }
}
