/*
 * Reports the current playback position the same way notifyPlayComplete reports completion: other
 * listeners get onPositionUpdate, while accepted listeners get an identical JSON payload tagged as
 * message type 1 instead of 2.
 */
package com.calverex.smart.ai.podcast

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.ai.podcast.api.listener.PlayStateChannelListener
import com.calverex.smart.ai.podcast.api.listener.PlayStateListener

internal suspend fun PlaybackBizServiceImpl.notifyPlaybackPos(
    listener: PlayStateListener,
    podcastId: String,
    resId: String,
    offset: Long,
    duration: Long
) {
    // The cast in the else branch relies on checkChannelListener accepting only
    // PlayStateChannelListener instances.
    if (!checkChannelListener(listener)) {
        listener.onPositionUpdate(podcastId, resId, offset, duration)
    } else {
        val progressJson = JSONObject()
        progressJson["podcastId"] = podcastId
        progressJson["resId"] = resId
        // Offset and duration go out both through convertToSeconds and raw under offsetMs and
        // durationMs.
        progressJson["offset"] = convertToSeconds(offset)
        progressJson["duration"] = convertToSeconds(duration)
        progressJson["offsetMs"] = java.lang.Long.valueOf(offset)
        progressJson["durationMs"] = java.lang.Long.valueOf(duration)

        // Channel listeners get the position as a JSON message of type 1
        (listener as PlayStateChannelListener).onChannelMessage(
            1,
            processDataWith(progressJson)
        )
    }
}
