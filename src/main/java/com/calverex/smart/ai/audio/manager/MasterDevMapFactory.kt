/*
 * Each call returns a new, empty concurrent String-to-String map with initial capacity five.
 */
package com.calverex.smart.ai.audio.manager

import java.util.concurrent.ConcurrentHashMap

internal object MasterDevMapFactory : () -> ConcurrentHashMap<String, String> {
    override fun invoke(): ConcurrentHashMap<String, String> = ConcurrentHashMap(5)
}
