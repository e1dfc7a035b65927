/*
 * Reports the fixed error code "-1000" for one podcast and resource to a playback listener, either
 * through onError or, for a listener the service accepts as a channel listener, as a JSON channel
 * message.
 */
package com.calverex.smart.ai.podcast

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.ai.podcast.api.listener.PlayStateChannelListener
import com.calverex.smart.ai.podcast.api.listener.PlayStateListener

internal class PlayFromMiniAppCallback(
    private val service: PlaybackBizServiceImpl,
    private val podcastId: String,
    private val resId: String
) {
    suspend operator fun invoke(listener: PlayStateListener) {
        if (!service.checkChannelListener(listener)) {
            listener.onError(podcastId, resId, "-1000")
            return
        }

        // The payload holds the same three values onError would get, and after processDataWith it
        // goes out as message type 3, the type PlayerStateErrorCallback also uses.
        val messageJson = JSONObject().apply {
            put("podcastId", podcastId)
            put("resId", resId)
            put("errorCode", "-1000")
        }
        (listener as PlayStateChannelListener).onChannelMessage(
            3,
            service.processDataWith(messageJson)
        )
    }
}
