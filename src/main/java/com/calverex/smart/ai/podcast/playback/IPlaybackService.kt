/*
 * An entry point that gives out playback and floating-window controllers and keeps a set of player
 * state listeners that can be added and removed.
 */
package com.calverex.smart.ai.podcast.playback

interface IPlaybackService {
    /**
     * 外部可以拿到控制权
     */
    fun getPlaybackControl(): IPlaybackControlService

    /**
     * 添加状态监听器
     */
    fun addStateChangeListener(listener: PlayerStateChangeListener)

    /**
     * 移除状态监听器
     */
    fun removeStateChangeListener(listener: PlayerStateChangeListener)

    /**
     * 浮窗控制权
     */
    fun getFloatingWindowControl(): IFloatingWindowControlService
}
