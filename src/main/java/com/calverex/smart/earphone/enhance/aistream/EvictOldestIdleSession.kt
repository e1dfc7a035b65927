package com.calverex.smart.earphone.enhance.aistream

/**
 * Closes the session of an idle pool entry that is evicted from the pool.
 *
 * @param entry The [SessionPoolEntry] to be evicted.
 */
private suspend fun evictOldestIdleSession(entry: SessionPoolEntry) =
    ThingAiStreamManager.instance.invokeCloseSessionInternal(
        entry.clientSessionId, true, null
    )
