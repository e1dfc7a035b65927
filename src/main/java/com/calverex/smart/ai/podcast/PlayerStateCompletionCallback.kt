/*
 * Reports a playback offset for one resource to a listener: plain listeners receive it through
 * onSeek, and listeners the service accepts as channel listeners get a type 4 JSON message built
 * by processDataWith instead.
 */
package com.calverex.smart.ai.podcast

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.ai.podcast.api.listener.PlayStateChannelListener
import com.calverex.smart.ai.podcast.api.listener.PlayStateListener

internal class PlayerStateCompletionCallback(
    private val service: PlaybackBizServiceImpl,
    private val podcastId: String,
    private val resId: String,
    private val offsetMs: Long
) {
    suspend operator fun invoke(listener: PlayStateListener) {
        if (!service.checkChannelListener(listener)) {
            listener.onSeek(podcastId, resId, offsetMs)
            return
        }

        val messageJson = JSONObject().apply {
            put("podcastId", podcastId)
            put("resId", resId)
            // The payload carries the offset twice, once converted by the service's
            // convertToSeconds under "offset" and once as the raw millisecond value under
            // "offsetMs".
            put("offset", service.convertToSeconds(offsetMs))
            put("offsetMs", offsetMs)
        }
        (listener as PlayStateChannelListener).onChannelMessage(
            4,
            service.processDataWith(messageJson)
        )
    }
}
