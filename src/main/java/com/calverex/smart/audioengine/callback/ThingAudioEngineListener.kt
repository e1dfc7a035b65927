package com.calverex.smart.audioengine.callback

/** Told when the audio engine fails, with its error code. */
abstract class ThingAudioEngineListener {
    abstract fun onError(error: Int)
}
