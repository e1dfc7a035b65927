package com.calverex.smart.ai.podcast

import com.calverex.smart.ai.podcast.playback.OnMediaPlayerServiceDestroyCallback
import com.calverex.smart.android.common.utils.L

/**
 * Callback invoked when MediaPlaybackService is destroyed.
 * Releases all resources held by PlaybackServiceConnection.
 */
class ServiceDestroyCallback internal constructor(
    private val service: PlaybackBizServiceImpl,
    private val connection: PlaybackBizServiceImpl.PlaybackServiceConnection
) : OnMediaPlayerServiceDestroyCallback {

    /**
     * Callback invoked when MediaPlaybackService is destroyed.
     * Releases all resources held by PlaybackServiceConnection.
     */
    override fun onDestroy() {
        L.e(service.tag, "MediaPlaybackService destroyed, releasing resources")
        // Passes true and a null context because the service is already gone, so there is no view
        // to take a context from; the connection is released the same way as when the float window
        // closes.
        connection.releaseResources(true, null)
    }
}
