/*
 * Tears down all manager state. It drains every context's in-use and pooled sessions, clears the
 * shared lookup maps, asks the SDK to close each distinct session once, and finally releases the
 * stream. Pools are read and emptied under each context's poolMutex, while the other maps are
 * cleared without a lock. Close requests are not awaited, so the function returns before the SDK
 * reports results, which are only logged.
 */
package com.calverex.smart.earphone.enhance.aistream

import com.calverex.sdk.aistream.StreamResultCallback
import com.calverex.smart.earphone.enhance.aistream.ThingAiStreamManager.aiStream
import com.calverex.smart.earphone.enhance.aistream.ThingAiStreamManager.contextsByTag
import com.calverex.smart.earphone.enhance.aistream.ThingAiStreamManager.listenerRegistered
import com.calverex.smart.earphone.enhance.aistream.ThingAiStreamManager.managerContextByRecordId
import com.calverex.smart.earphone.enhance.aistream.ThingAiStreamManager.operations
import com.calverex.smart.earphone.enhance.aistream.ThingAiStreamManager.recordIdsBySession
import com.calverex.smart.earphone.enhance.aistream.ThingAiStreamManager.tagBySessionId
import com.calverex.smart.earphone.enhance.aistream.ThingAiStreamManager.tokenInfoByRecordId
import com.calverex.smart.earphone.enhance.utils.Logger
import kotlinx.coroutines.sync.withLock

internal suspend fun destroyAllSessions() {
    // Gather every in-use and pooled session of each context under its own lock.
    val sessionsToClose = ArrayList<SessionPoolEntry>()
    contextsByTag.values.forEach { context ->
        context.poolMutex.withLock {
            sessionsToClose.addAll(context.sessionsInUse.values)
            context.sessionPoolByRecordId.values.forEach { pooledList ->
                sessionsToClose.addAll(pooledList)
            }

            // Clearing within the same locked block keeps another holder of poolMutex from seeing
            // entries that were already collected.
            context.sessionsInUse.clear()
            context.sessionPoolByRecordId.clear()
        }
    }

    contextsByTag.clear()
    tagBySessionId.clear()
    operations.clear()
    recordIdsBySession.clear()
    tokenInfoByRecordId.clear()
    managerContextByRecordId.clear()

    // A session may appear in several contexts; close each one only once.
    val uniqueSessionIds = mutableSetOf<String>()
    // Set.add returns false for an id already seen. For entries with ids A, B, A, the filter keeps
    // the first A and B.
    val sessionsToActuallyClose = sessionsToClose.filter { uniqueSessionIds.add(it.clientSessionId) }

    Logger.info(
        "earphone_enhance_ThingAiStreamManager",
        "Destroy: Identified ${sessionsToActuallyClose.size} unique sessions to close across all contexts."
    )

    // Each close is sent in turn without waiting, so a failure only produces a warning and never
    // stops the loop.
    sessionsToActuallyClose.forEach { entry ->
        Logger.info(
            "earphone_enhance_ThingAiStreamManager",
            "Destroy: Closing SDK session ${entry.clientSessionId} for recordId ${entry.recordId}"
        )
        // With a null aiStream no close is sent, and the entries are simply dropped along with the
        // cleared maps.
        aiStream?.closeSession(entry.clientSessionId, object : StreamResultCallback {
            override fun onError(c: Int, m: String) {
                Logger.warn(
                    "earphone_enhance_ThingAiStreamManager",
                    "Error closing session ${entry.clientSessionId} during destroy: $c-$m"
                )
            }

            override fun onSuccess() {
                Logger.info(
                    "earphone_enhance_ThingAiStreamManager",
                    "Session ${entry.clientSessionId} closed during destroy."
                )
            }
        })
    }

    listenerRegistered.set(false)
    ThingAiStreamManager.destroyAiStream()
    Logger.info("earphone_enhance_ThingAiStreamManager", "ThingAiStreamManager state fully cleaned up.")
}
