/*
 * Transport controls and state queries for a single player: play, pause, stop, seek, media
 * metadata, position and duration.
 */
package com.calverex.smart.ai.podcast.playback

interface IPlaybackControlService {
    fun play()
    fun pause()
    fun stop(isStopService: Boolean)
    fun release()
    fun seekTo(position: Long)
    fun setMediaInfo(iconUrl: String?, trackName: String?)
    fun getState(): Int
    fun getCurrentPosition(): Long
    fun getDuration(): Long
    fun getSessionId(): Int?
    fun isPlaying(): Boolean
}
