package com.calverex.smart.earphone.enhance.api

import com.calverex.smart.audioprocess.api.ThingAudioProcessorInterface

/**
 * takeVoiceSegment may block and throws InterruptedException if interrupted while waiting; it
 * returns null when no segment is produced.
 */
interface IAudioVad {
    /**
     * feed audio data
     *
     * @param data audio data
     */
    fun feedAudio(data: ByteArray)

    /**
     * take voice chunk
     *
     * @return voice chunks
     */
    @Throws(InterruptedException::class)
    fun takeVoiceSegment(): ByteArray?

    /**
     * reset VAD progress
     */
    fun reset()

    /**
     * init VAD
     */
    fun init()

    /**
     * stop VAD
     */
    fun onStop()

    /**
     * destroy VAD
     */
    fun onDestroy()

    /**
     * get audio processor interface
     *
     * @return audio processor interface
     */
    fun getAudioProcessor(): ThingAudioProcessorInterface?
}
