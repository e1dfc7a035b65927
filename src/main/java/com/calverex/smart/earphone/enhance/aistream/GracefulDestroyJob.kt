package com.calverex.smart.earphone.enhance.aistream

import com.calverex.smart.earphone.enhance.utils.Logger
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.suspendCoroutine

/**
 * Performs a "graceful destroy" of the AI stream resources.
 *
 * This function will:
 * - Preserve the currently active operations together with their contexts.
 * - Close all idle or newly abandoned sessions.
 * - Atomically swap the internal maps to clear the manager's state for the next SDK lifecycle.
 */
private suspend fun gracefulDestroyJob() {


    // --- Phase 1: Prepare for the Swap ---
    // Prepare empty maps that will become the new master state at the end of the swap.
    val newContextsByTag = ConcurrentHashMap<Int, EarbudStreamContext>()
    val newOperations = ConcurrentHashMap<String, OperationContext>()
    val newTagBySessionId = ConcurrentHashMap<String, Int>()

    // A temporary list to gather all session IDs that are ready to be closed immediately.
    val sessionsToFullyClose = mutableListOf<SessionPoolEntry>()

    // --- Phase 2: Categorize everything from the *OLD* state ---
    // Iterate through the current (old) state to decide the fate of every session.

    // A) Handle all "in-flight" operations from the old `operations` map.
    for (opContext in operations.values.toList()) {
        // Operations whose tag has no context are dropped: they are left out of every new map and
        // none of their sessions are closed here.
        val newContext = contextsByTag[opContext.audioTag]
        if (newContext != null) {
            Logger.instance.debug(
                "earphone_enhance_ThingAiStreamManager",
                "[Graceful Destroy] Preserving active session ${opContext.clientSessionId} and its context (tag: ${opContext.audioTag})."
            )
            // Preserved sessions go on pendingEndSessions so their operations finish later instead
            // of being closed now.
            pendingEndSessions += opContext.clientSessionId
            newContextsByTag[opContext.audioTag] = newContext
            newOperations[opContext.clientSessionId] = opContext
            newTagBySessionId[opContext.clientSessionId] = opContext.audioTag
        }
    }

    // B) Handle all sessions from the old in-memory context map.
    // Idle pooled sessions are closed for every tag; in-use sessions are only kept when they belong to a preserved operation.
    for (oldContext in contextsByTag.values) {
        // Tags kept in Phase 2A keep their context, but pooled sessions and in-use sessions
        // without a tracked operation are still closed.
        if (newContextsByTag.containsKey(oldContext.tag)) {
            // This context is being preserved, but we still need to close its idle sessions.
            oldContext.sessionPoolByRecordId.values.forEach {
                sessionsToFullyClose.addAll(it) }
            // Also collect any sessions that were in `sessionsInUse` but are NOT part of a tracked operation.
            oldContext.sessionsInUse.values.filter { session ->
                !newOperations.containsKey(session.clientSessionId)
            }.forEach { sessionsToFullyClose.add(it) }
        } else {
            // This tag is not being preserved at all, so close EVERYTHING for it immediately.
            sessionsToFullyClose.addAll(oldContext.sessionsInUse.values)
            // Pooled lists may overlap with sessionsInUse; duplicates are removed before closing.
            oldContext.sessionPoolByRecordId.values.forEach {
                sessionsToFullyClose.addAll(it)
            }
        }
    }

    // --- Phase 3: Atomically Swap Maps ---

    Logger.instance.info("earphone_enhance_ThingAiStreamManager", "Atomically swapping manager state...")
    // Each clear is followed by putAll, so a reader between the two calls can briefly see an empty
    // map.
    contextsByTag.clear()
    contextsByTag.putAll(newContextsByTag)

    operations.clear()
    operations.putAll(newOperations)

    tagBySessionId.clear()
    tagBySessionId.putAll(newTagBySessionId)


    // Clear caches that are no longer valid in the new world.
    tokenInfoByRecordId.clear()
    // These record-id caches are emptied outright, even for preserved operations.
    contextByRecordId.clear()
    recordIdsBySession.clear()

    Logger.instance.info("earphone_enhance_ThingAiStreamManager", "Manager state swapped. ${newOperations.size} operations are preserved to finish gracefully.")

    // --- Phase 4: Close the collected sessions ---

    // De-duplicate the list of sessions to be closed.
    val uniqueSessionsToFullyClose = sessionsToFullyClose.distinctBy { it.clientSessionId }
    Logger.instance.info("earphone_enhance_ThingAiStreamManager", "Closing ${uniqueSessionsToFullyClose.size} idle/abandoned sessions immediately.")

    // Close each session in turn, waiting for its result before the next one.
    for (session in uniqueSessionsToFullyClose) {
        // If closeSession never calls the callback, the loop stops here and later sessions are
        // never closed.
        suspendCoroutine {
            ThingAiStreamManager.instance.closeSession(session.clientSessionId, GracefulDestroyResultCallback(it))
        }

    }

}
