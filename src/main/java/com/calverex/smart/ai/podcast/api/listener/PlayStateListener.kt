/*
 * Callbacks for playback events, keyed by a podcast id plus a resource or instance id. Only
 * onReset has a default body, so implementers must supply all the others.
 */
package com.calverex.smart.ai.podcast.api.listener

interface PlayStateListener {
    fun onPlayStart(podcastId:String, resId: String)
    fun onSeek(podcastId:String, resId: String, offset: Long)
    fun onReset() {}
    fun onPlayProgress(podcastId:String, resId: String, offset: Long, duration: Long)
    fun onPositionUpdate(podcastId:String, resId: String, position: Long, duration: Long)
    fun onPlayComplete(podcastId:String, resId: String, offset: Long, duration: Long)
    fun onPodcastEnd(podcastId: String)

    fun onInstanceStart(podcastId:String, instanceId: String)
    fun onInstanceStop(podcastId:String,instanceId: String)
    fun onLoadProgress(podcastId:String, resId: String, percent: Int)
    /**
     * The state arrives as a plain Int rather than an enum, so an unknown code reaches the
     * listener unchanged.
     */
    fun onStateChanged(podcastId:String, resId: String, state: Int, position: Long, duration: Long)
    fun onError(podcastId:String, resId: String, errorCode: String)
}
