package com.calverex.smart.ai.audio.impl.input

/**
 * Passes no device id, no codec and model 0 to the base class.
 */
class AINote16KMonoAudioInput protected constructor() : AbsEarphoneProAudioInput(
    null,
    null,
    0
) {
    override fun getInputName(): String = "AINote16KMonoAudioInput"
}
