/*
 * Names the player state codes, from -1 for idle through 4 for completed, plus -10000 for an
 * unexpected state.
 */
package com.calverex.smart.ai.podcast.api.data

/**
 * 播放器状态
 */
enum class AIPodcastPlaybackState(val value: Int) {
    IDLE(-1),       // 空闲
    BUFFERING(0),   // 缓冲中
    PLAYING(1),     // 播放中
    PAUSED(2),      // 暂停中
    ERROR(3),       // 播放错误
    COMPLETED(4),   // 播放完成
    UNEXPECTED(-10000);// 未预期

    companion object {
        fun fromValue(value: Int): AIPodcastPlaybackState? {
            // Scans every constant: for example, 2 gives PAUSED, while 5 matches none and gives
            // null.
            return values().firstOrNull { it.value == value }
        }
    }
}
