package com.calverex.smart.ai.podcast.homecard.util

import com.calverex.smart.ai.podcast.api.data.AIPodcastPlaybackState

/**
 * 播放器 UI 状态枚举
 *
 * 定义播放器在不同生命周期阶段的状态。
 */
enum class PlayerUiState {
    /** 初始状态 */
    INITIAL,

    /** 进度更新状态 */
    PROGRESSUPDATE,

    /** 缓冲中状态 */
    BUFFERING,

    /** 准备就绪状态 */
    PREPARED,

    /** 播放中状态 */
    PLAYING,

    /** 暂停状态 */
    PAUSED,

    /** 播放完成状态 */
    COMPLETED,

    /** 错误状态 */
    ERROR;

    companion object {
        /**
         * 根据播放状态值获取对应的 PlayerUiState
         * @param state 播放状态值
         * @return 对应的 PlayerUiState，如果状态值无效则返回 null
         */
        fun fromPlaybackState(state: Int): PlayerUiState? {
            // Only five playback states map to a UI state. All others give null, and callers must
            // handle that.
            return when (AIPodcastPlaybackState.fromValue(state)) {
                AIPodcastPlaybackState.PLAYING -> PLAYING
                AIPodcastPlaybackState.PAUSED -> PAUSED
                AIPodcastPlaybackState.ERROR -> ERROR
                AIPodcastPlaybackState.COMPLETED -> COMPLETED
                // IDLE is shown as the INITIAL UI state.
                AIPodcastPlaybackState.IDLE -> INITIAL
                else -> null
            }
        }
    }
}
