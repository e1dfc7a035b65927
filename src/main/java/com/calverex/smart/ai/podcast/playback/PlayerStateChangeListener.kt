/*
 * Callback contract for playback events in which only onPlayingChanged and onPrepared must be
 * implemented; every other callback defaults to doing nothing.
 */
package com.calverex.smart.ai.podcast.playback

interface PlayerStateChangeListener {
    fun onPositionChanged(index: Int, offset: Long, duration: Long) {}
    fun onPlayingChanged(isPlaying: Boolean)
    fun onBufferingUpdate(percent: Int) {}
    fun onPrepared()
    fun onCompletion() {}
    fun onError(error: String) {}
    fun onStopped() {}
    fun onClosed() {}
}
