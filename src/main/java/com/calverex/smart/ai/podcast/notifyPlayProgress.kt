/*
 * Forwards a progress tick to listeners that checkChannelListener rejects; an accepted listener
 * gets no call and no channel message here.
 */
package com.calverex.smart.ai.podcast

import com.calverex.smart.ai.podcast.api.listener.PlayStateListener

internal fun PlaybackBizServiceImpl.notifyPlayProgress(
    listener: PlayStateListener,
    podcastId: String,
    resId: String,
    offset: Long,
    duration: Long
) {
    if (!checkChannelListener(listener)) {
        listener.onPlayProgress(podcastId, resId, offset, duration)
    }
}
