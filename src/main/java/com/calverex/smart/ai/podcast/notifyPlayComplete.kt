/*
 * Reports playback completion in one of two forms, chosen by checkChannelListener: other listeners
 * get a direct onPlayComplete call, while accepted listeners get the same data as a JSON payload
 * through onChannelMessage.
 */
package com.calverex.smart.ai.podcast

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.ai.podcast.api.listener.PlayStateChannelListener
import com.calverex.smart.ai.podcast.api.listener.PlayStateListener

internal suspend fun PlaybackBizServiceImpl.notifyPlayComplete(
    listener: PlayStateListener,
    podcastId: String,
    resId: String,
    offset: Long,
    duration: Long
) {
    // The else branch casts to PlayStateChannelListener, so checkChannelListener must return true
    // only for listeners of that type or the cast throws.
    if (!checkChannelListener(listener)) {
        listener.onPlayComplete(podcastId, resId, offset, duration)
    } else {
        val progressJson = JSONObject()
        progressJson["podcastId"] = podcastId
        progressJson["resId"] = resId
        // Each value is sent twice, once converted by convertToSeconds and once unchanged under
        // the Ms keys.
        progressJson["offset"] = convertToSeconds(offset)
        progressJson["duration"] = convertToSeconds(duration)
        progressJson["offsetMs"] = java.lang.Long.valueOf(offset)
        progressJson["durationMs"] = java.lang.Long.valueOf(duration)

        // Channel listeners get the progress as a JSON message of type 2
        (listener as PlayStateChannelListener).onChannelMessage(
            2,
            processDataWith(progressJson)
        )
    }
}
