/*
 * Supplies a new, empty concurrent map from string to string.
 */
package com.calverex.smart.ai.audio.manager

import java.util.concurrent.ConcurrentHashMap

/**
 * 设备操作映射的创建工厂
 */
internal object DeviceOptMapFactory : () -> ConcurrentHashMap<String, String> {
    /**
     * Capacity 5 is only an initial size; the map grows as needed.
     */
    override fun invoke(): ConcurrentHashMap<String, String> = ConcurrentHashMap(5)
}
