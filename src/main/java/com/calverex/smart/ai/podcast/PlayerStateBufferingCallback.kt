/*
 * Delivers buffering progress for one resource to a playback listener: plain listeners get
 * onLoadProgress, while listeners the service accepts as channel listeners get the same values as
 * a type 0 JSON message after processDataWith.
 */
package com.calverex.smart.ai.podcast

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.ai.podcast.api.listener.PlayStateChannelListener
import com.calverex.smart.ai.podcast.api.listener.PlayStateListener

internal class PlayerStateBufferingCallback(
    private val service: PlaybackBizServiceImpl,
    private val podcastId: String,
    private val resId: String,
    private val percent: Int
) {
    suspend operator fun invoke(listener: PlayStateListener) {
        // The cast to PlayStateChannelListener further down assumes that a true result here means
        // the listener implements that interface.
        if (!service.checkChannelListener(listener)) {
            listener.onLoadProgress(podcastId, resId, percent)
            return
        }

        val messageJson = JSONObject().apply {
            put("podcastId", podcastId)
            put("resId", resId)
            put("percent", percent)
        }
        (listener as PlayStateChannelListener).onChannelMessage(
            0,
            service.processDataWith(messageJson)
        )
    }
}
