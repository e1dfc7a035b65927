package com.calverex.sdk.aistream.audio

/**
 * A player for streamed audio data.
 */
internal interface IAudioPlayer {

    /**
     * Initializes the native audio engine.
     */
    fun initPlayer(sampleRate: Int, channel: Int, bitWidth: Int, initCallback: AudioDetectManager.InitEngineCallback)

    /**
     * True while a stream accepts data.
     */
    fun isPlayStarted(): Boolean

    fun isPlayerInitialized(): Boolean
    /**
     * Adds audio data to the internal queue for playback. This is a non-blocking call.
     */
    fun playAudioData(data: ByteArray): Int

    /**
     * Hard stop: after this initPlayer must run again.
     */
    fun releasePlayer()

    fun setPlayCallback(callback: AudioPlayCallback)
    /**
     * Signals that no more data will be added for the current stream.
     */
    fun signalDataComplete()

    /**
     * Starts or prepares the player for a new stream.
     */
    fun startPlayer(): Int

    /**
     * Stops playback but does not release resources.
     */
    fun stopPlay(): Int
}
