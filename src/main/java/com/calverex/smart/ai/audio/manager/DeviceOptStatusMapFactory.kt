/*
 * Creates a new, empty concurrent map from string keys to atomic boolean flags.
 */
package com.calverex.smart.ai.audio.manager

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 设备操作状态映射的创建工厂
 */
internal object DeviceOptStatusMapFactory : () -> ConcurrentHashMap<String, AtomicBoolean> {
    /**
     * AtomicBoolean values can be flipped in place without replacing entries.
     */
    override fun invoke(): ConcurrentHashMap<String, AtomicBoolean> = ConcurrentHashMap(5)
}
