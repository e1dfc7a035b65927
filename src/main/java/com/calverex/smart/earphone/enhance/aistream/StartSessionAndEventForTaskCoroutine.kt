package com.calverex.smart.earphone.enhance.aistream

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body launched from `startSessionAndEventForTask`: closes the session
 * without a callback.
 */
internal class StartSessionAndEventForTaskCoroutine(val sessionId:String) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Closes the whole session with no callback, so no result of the close is reported.
        ThingAiStreamManager.closeSession(sessionId,null)
    }
}
