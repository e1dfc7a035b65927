package com.calverex.sdk.aistream.audio

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.audioengine.callback.ThingAudioEngineListener

/**
 * What the AI stream's detector hands the audio engine when it starts it: the engine's errors go to
 * the log.
 */
internal class AudioEngineInitCallback : ThingAudioEngineListener() {
    override fun onError(error: Int) {
        L.e("ai_stream_AudioEngine", "initAudioEngine onError: $error")
    }
}
