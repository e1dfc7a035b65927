package com.calverex.smart.earphone.enhance.aistream

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body launched when starting an event fails.
 * It closes the session without a callback.
 */
internal class StartSessionEventErrorCoroutine(val sessionId:String) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Only the session close is done here; removing the operation is left to the launcher.
        ThingAiStreamManager.closeSession(sessionId,null)
    }
}
