/*
 * Holds one device's stream state: session entries pooled in lists keyed by record id, entries in
 * use keyed by string, a coroutine mutex and a volatile connection flag.
 */
package com.calverex.smart.earphone.enhance.aistream

import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.sync.Mutex

data class EarbudStreamContext(
    val deviceId: String,
    val tag: Int,
    val sessionPoolByRecordId: ConcurrentHashMap<String, LinkedList<SessionPoolEntry>> = ConcurrentHashMap(),
    val sessionsInUse: ConcurrentHashMap<String, SessionPoolEntry> = ConcurrentHashMap(),
    val poolMutex: Mutex = Mutex(),
    @Volatile var isConnected: Boolean = false
)
