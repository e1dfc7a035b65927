package com.calverex.smart.ai.aiassistant.inter

/**
 * 声音播放回调
 */
interface AiChatAudioClickCallback {
    /**
     * 音频播放回调
     */
    fun onAudioClickStart()

    /**
     * 音频播放完成
     */
    fun onAudioClickEnd()
}
