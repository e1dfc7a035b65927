/*
 * Supplies a new, empty, thread-safe map from a string key to an audio handler that takes a string
 * and audio arguments.
 */
package com.calverex.smart.ai.audio.manager

import com.calverex.smart.android.ble.api.audio.ThingLEAudioDataArgs
import java.util.concurrent.ConcurrentHashMap

/**
 * 音频处理回调Map的创建工厂
 */
internal object AudioHandleCallBackMapFactory : () -> ConcurrentHashMap<String, (String, ThingLEAudioDataArgs) -> Unit> {
    /**
     * Each call builds a separate map with initial capacity 5.
     */
    override fun invoke(): ConcurrentHashMap<String, (String, ThingLEAudioDataArgs) -> Unit> = ConcurrentHashMap(5)
}
