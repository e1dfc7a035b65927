/*
 * Creates a new, empty concurrent map from a string key to a pair of strings.
 */
package com.calverex.smart.ai.audio.manager

import java.util.concurrent.ConcurrentHashMap

/**
 * 设备UUID映射的创建工厂
 */
internal object DeviceUuidMapFactory : () -> ConcurrentHashMap<String, Pair<String, String>> {
    /**
     * Pairs are immutable, so an update replaces the whole entry.
     */
    override fun invoke(): ConcurrentHashMap<String, Pair<String, String>> = ConcurrentHashMap(5)
}
