package com.calverex.smart.camera.audiomanager.player

/**
 * An audio file player: start a file, pause, resume, stop, and seek to a share of its length.
 */
interface IAudioPlayer {
    fun isPlaying(): Boolean

    fun startPlaying(filePath: String?): Boolean

    fun pausePlaying()

    fun resumePlaying()

    fun stopPlaying()

    fun seekTo(progress: Float)
}
