/*
 * Callback invoked when voice playback is interrupted; it takes no arguments.
 */
package com.calverex.smart.ai.aiassistant.inter

/**
 * 语音播放打断掉
 */
interface AiChatInterruptCallback {
    fun onInterrupt()
}
