/*
 * Tells listeners that checkChannelListener rejects that a resource started playing; accepted
 * listeners are skipped entirely.
 */
package com.calverex.smart.ai.podcast

import com.calverex.smart.ai.podcast.api.listener.PlayStateListener

internal fun PlaybackBizServiceImpl.notifyPlayStart(
    listener: PlayStateListener,
    podcastId: String,
    resId: String
) {
    if (!checkChannelListener(listener)) {
        listener.onPlayStart(podcastId, resId)
    }
}
