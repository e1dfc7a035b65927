/*
 * Describes one pooled session tied to a record, a device and an agent token; the use flag, linked
 * event id and last-use time are volatile, and both timestamps default to the creation time in
 * epoch milliseconds.
 */
package com.calverex.smart.earphone.enhance.aistream

import com.calverex.sdk.aistream.bean.ThingAgentTokenInfo

data class SessionPoolEntry(
    val clientSessionId: String,
    val recordId: String,
    val agentTokenInfo: ThingAgentTokenInfo,
    val deviceId: String,
    @Volatile var isInUse: Boolean = false,
    @Volatile var associatedClientEventId: String? = null,
    val creationTimestamp: Long = System.currentTimeMillis(),
    @Volatile var lastUsedTimestamp: Long = System.currentTimeMillis()
)
