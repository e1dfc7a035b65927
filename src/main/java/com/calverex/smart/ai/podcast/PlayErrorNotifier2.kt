/*
 * Reports a playback error with a caller-supplied code and no resource, through onError or, when
 * checkChannelListener accepts the listener, as a JSON message.
 */
package com.calverex.smart.ai.podcast

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.ai.podcast.api.listener.PlayStateChannelListener
import com.calverex.smart.ai.podcast.api.listener.PlayStateListener

/**
 * @param podcastId AI Podcast ID
 * @param code error code
 */
private suspend fun PlaybackBizServiceImpl.notifyPlayError2(playStateListener: PlayStateListener, podcastId: String, code: String) {
    if (!checkChannelListener(playStateListener)) {
        playStateListener.onError(podcastId, "", code)
        return
    }
    val result = JSONObject().apply {
        this["podcastId"] = podcastId
        // resId is always empty, matching the onError branch, so both paths carry the same three
        // values.
        this["resId"] = ""
        this["errorCode"] = code
    }
    val listener = playStateListener as PlayStateChannelListener
    listener.onChannelMessage(
        3,
        processDataWith(result) as String
    )
}
