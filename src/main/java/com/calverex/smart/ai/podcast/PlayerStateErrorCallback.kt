/*
 * Forwards a playback error code for one podcast and resource to a listener, through onError for
 * plain listeners, or as a type 3 JSON channel message after processDataWith for listeners the
 * service accepts as channel listeners.
 */
package com.calverex.smart.ai.podcast

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.ai.podcast.api.listener.PlayStateChannelListener
import com.calverex.smart.ai.podcast.api.listener.PlayStateListener

internal class PlayerStateErrorCallback(
    private val service: PlaybackBizServiceImpl,
    private val podcastId: String,
    private val resId: String,
    private val errorCode: String
) {
    suspend operator fun invoke(listener: PlayStateListener) {
        if (!service.checkChannelListener(listener)) {
            listener.onError(podcastId, resId, errorCode)
            return
        }

        val messageJson = JSONObject().apply {
            put("podcastId", podcastId)
            put("resId", resId)
            // errorCode is stored exactly as the caller gave it; PlayFromMiniAppCallback sends the
            // same keys with the fixed value "-1000".
            put("errorCode", errorCode)
        }
        (listener as PlayStateChannelListener).onChannelMessage(
            3,
            service.processDataWith(messageJson)
        )
    }
}
