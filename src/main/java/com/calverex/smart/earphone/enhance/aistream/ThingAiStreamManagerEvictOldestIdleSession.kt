/*
 * Evicts a pooled entry by closing its client session, passing true.
 */
package com.calverex.smart.earphone.enhance.aistream

internal suspend fun ThingAiStreamManager.evictSessionSuspend(entry: SessionPoolEntry) =
    closeSessionInternal(entry.clientSessionId, true, null)
