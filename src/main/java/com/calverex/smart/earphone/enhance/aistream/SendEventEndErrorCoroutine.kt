package com.calverex.smart.earphone.enhance.aistream

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body launched when sending the event end signal fails.
 * It closes the session for the request internally, passing `true` and no callback.
 */
internal class SendEventEndErrorCoroutine(private val requestId:String) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Here requestId is passed where a session id is expected, so the two ids must match for
        // the close to reach the right session.
        ThingAiStreamManager.closeSessionInternal(requestId,true,null)
    }
}
