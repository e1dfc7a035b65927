/*
 * Creates a new, empty concurrent map from string keys to coroutine timers.
 */
package com.calverex.smart.ai.audio.manager

import com.calverex.smart.ai.audio.timer.TimerCoroutine
import java.util.concurrent.ConcurrentHashMap

/**
 * 心跳定时器映射的创建工厂
 */
internal object HeartbeatTimerMapFactory : () -> ConcurrentHashMap<String, TimerCoroutine> {
    /**
     * Each call returns a separate map with initial capacity 5.
     */
    override fun invoke(): ConcurrentHashMap<String, TimerCoroutine> = ConcurrentHashMap(5)
}
