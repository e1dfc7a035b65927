package com.calverex.smart.earphone.enhance.aistream

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body of `releaseSession`: closes the given session internally,
 * passing `true` and no callback.
 */
internal class ReleaseSessionCoroutine(private val sessionId:String) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The true flag and null callback are passed as given; nothing reports the outcome of the
        // release back to a caller.
        ThingAiStreamManager.closeSessionInternal(sessionId, true, null)
    }
}
