/*
 * Reports a playback error with the fixed code "-1000" for one podcast resource, through onError
 * or, when checkChannelListener accepts the listener, as a JSON message.
 */
package com.calverex.smart.ai.podcast

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.ai.podcast.api.listener.PlayStateChannelListener
import com.calverex.smart.ai.podcast.api.listener.PlayStateListener

/**
 * @param podcastId AI Podcast ID
 */
private suspend fun PlaybackBizServiceImpl.notifyPlayError1(playStateListener: PlayStateListener, podcastId: String, resId: String) {
    // Listeners failing the check get only the plain callback, never the JSON payload.
    if (!checkChannelListener(playStateListener)) {
        playStateListener.onError(podcastId, resId, "-1000")
        return
    }
    val result = JSONObject().apply {
        this["podcastId"] = podcastId
        this["resId"] = resId
        this["errorCode"] = "-1000"
    }
    // Reached only after checkChannelListener returned true.
    val listener = playStateListener as PlayStateChannelListener
    listener.onChannelMessage(
        3,
        processDataWith(result) as String
    )
}
