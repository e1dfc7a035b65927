/*
 * Tells a playback listener that a podcast has ended, calling onPodcastEnd directly or, for a
 * listener the service accepts as a channel listener, sending a type 6 channel message whose JSON
 * carries only the podcast id.
 */
package com.calverex.smart.ai.podcast

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.ai.podcast.api.listener.PlayStateChannelListener
import com.calverex.smart.ai.podcast.api.listener.PlayStateListener

internal class PlayerStateClosedCallback(
    private val service: PlaybackBizServiceImpl,
    private val podcastId: String
) {
    suspend operator fun invoke(listener: PlayStateListener) {
        if (!service.checkChannelListener(listener)) {
            listener.onPodcastEnd(podcastId)
            return
        }

        val messageJson = JSONObject().apply {
            put("podcastId", podcastId)
        }
        (listener as PlayStateChannelListener).onChannelMessage(
            6,
            service.processDataWith(messageJson)
        )
    }
}
