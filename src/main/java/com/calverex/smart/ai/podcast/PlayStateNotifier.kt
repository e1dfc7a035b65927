/*
 * Tells a play-state listener that its podcast instance is stopping, unless it is a channel
 * listener.
 */
package com.calverex.smart.ai.podcast

import com.calverex.smart.ai.podcast.api.listener.PlayStateListener

/**
 * 通知任务将被中断（通道监听器除外）
 */
suspend fun PlaybackBizServiceImpl.notifyInstanceStopIfNotChannel(listener: PlayStateListener) {
    if (checkChannelListener(listener).not()) {
        listener.onInstanceStop(podcastId = podcastId!!, instanceId = instanceId!!)
    }
}
