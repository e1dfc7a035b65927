/*
 * Callbacks for position, buffering, prepare, completion, playing-state and error events.
 */
package com.calverex.smart.ai.podcast.playback

interface IPlayerStateChangeNotifier {
    fun onPositionChanged(index: Int, offset: Long, duration: Long)
    fun onBufferingUpdate(percent: Int)
    fun onPrepared2()
    fun onCompletion2()
    fun onPlayingChanged(isPlaying: Boolean)
    fun onError2(error: String)
}
