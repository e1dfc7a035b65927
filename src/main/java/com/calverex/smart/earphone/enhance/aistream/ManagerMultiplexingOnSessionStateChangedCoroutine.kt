package com.calverex.smart.earphone.enhance.aistream

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body launched by the multiplexing listener when a session's state changes.
 * It closes the session without a callback.
 */
internal class ManagerMultiplexingOnSessionStateChangedCoroutine(val sessionId: String) {
    /**
     * @param scope The `CoroutineScope` the body runs in (unused).
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // The session is closed as a whole with a null callback, so nothing is told when or
        // whether the close finished.
        ThingAiStreamManager.closeSession(sessionId,null)
    }
}
