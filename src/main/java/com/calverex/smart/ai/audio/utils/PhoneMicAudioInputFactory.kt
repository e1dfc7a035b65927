/*
 * Builds the phone microphone input for a device, choosing DebugPhoneMicAudioInput when a debug
 * front-input config is set and PhoneMicAudioInput otherwise.
 */
package com.calverex.smart.ai.audio.utils

import com.calverex.smart.ai.audio.impl.input.DebugPhoneMicAudioInput
import com.calverex.smart.ai.audio.impl.input.PhoneMicAudioInput
import com.calverex.smart.earphone.enhance.api.IAudioInput
import com.calverex.smart.earphone.enhance.api.bean.AudioFrontInputConfig

object PhoneMicAudioInputFactory {

    @Volatile
    private var debugInputConfig: AudioFrontInputConfig? = null

    fun createAudioInput(devId: String): IAudioInput {
        // Reads the volatile field once, so the null check and the constructor see the same
        // config.
        val debugConfig: AudioFrontInputConfig? = debugInputConfig
        if (debugConfig != null) {
            return DebugPhoneMicAudioInput(devId, debugConfig)
        }
        return PhoneMicAudioInput(devId)
    }
}
