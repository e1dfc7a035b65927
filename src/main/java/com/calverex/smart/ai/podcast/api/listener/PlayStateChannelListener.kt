/*
 * Adapter over PlayStateListener that gives every playback callback an empty body. A subclass only
 * has to implement onChannelMessage and can override just the events it cares about.
 */
package com.calverex.smart.ai.podcast.api.listener

abstract class PlayStateChannelListener : PlayStateListener {
    override fun onPlayProgress(podcastId: String, resId: String, offset: Long, duration: Long) {
    }

    override fun onPositionUpdate(podcastId: String, resId: String, position: Long, duration: Long) {
    }

    override fun onPlayComplete(podcastId: String, resId: String, offset: Long, duration: Long) {
    }

    override fun onPodcastEnd(podcastId: String) {
    }

    override fun onInstanceStart(podcastId: String, instanceId: String) {
    }

    override fun onInstanceStop(podcastId: String, instanceId: String) {
    }

    override fun onLoadProgress(podcastId: String, resId: String, percent: Int) {
    }

    override fun onStateChanged(
        podcastId: String,
        resId: String,
        state: Int,
        position: Long,
        duration: Long
    ) {
    }

    override fun onError(podcastId: String, resId: String, errorCode: String) {
    }
    override fun onSeek(podcastId: String, resId: String, offset: Long) {
    }
    override fun onPlayStart(podcastId: String, resId: String) {
    }
    /**
     * Delegates to the interface default, which is also empty.
     */
    override fun onReset() { super.onReset() }

    /**
     * The only abstract member, so every concrete subclass must supply it; nothing in this class
     * calls it.
     */
    abstract fun onChannelMessage(channel: Int, message: String)
}
