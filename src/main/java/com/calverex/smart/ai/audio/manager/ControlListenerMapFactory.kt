/*
 * Creates a new, empty concurrent map from string keys to result callbacks.
 */
package com.calverex.smart.ai.audio.manager

import com.calverex.smart.sdk.api.IResultCallback
import java.util.concurrent.ConcurrentHashMap

internal object ControlListenerMapFactory : () -> ConcurrentHashMap<String, IResultCallback> {
    /**
     * Each call returns a separate map with initial capacity 5.
     */
    override fun invoke(): ConcurrentHashMap<String, IResultCallback> = ConcurrentHashMap(5)
}
