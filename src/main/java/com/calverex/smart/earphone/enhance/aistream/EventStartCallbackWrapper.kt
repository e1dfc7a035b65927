/*
 * Turns the SDK's event-start callback into a coroutine result. Each outcome is first forwarded to
 * the wrapped callback, then resumes the suspended caller with the created client event id, or
 * with null on error. On error it also removes the session's entry from the manager's operations
 * map and closes the session in a launched coroutine.
 */
package com.calverex.smart.earphone.enhance.aistream

import com.calverex.sdk.aistream.EventStartCallback
import com.calverex.smart.earphone.enhance.utils.Logger
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch
import kotlin.Result

class EventStartCallbackWrapper( private val sessionId: String,private val callback: EventStartCallback,private val continuation: CancellableContinuation<String?>):EventStartCallback {

    override fun onError(errorCode: Int, errorMessage: String) {
        Logger.e(
            "earphone_enhance_ThingAiStreamManager",
            "[SDK Callback] sendEventStart error: $errorCode-$errorMessage for session $sessionId"
        )
        ThingAiStreamManager.operations.remove(sessionId)
        ThingAiStreamManager.getScope().launch { StartSessionEventErrorCoroutine(sessionId)(this) }
        callback.onError(errorCode,errorMessage)
        // The isActive check skips a caller that was already cancelled or resumed, so a late SDK
        // reply cannot resume it twice.
        if (continuation.isActive){
            continuation.resumeWith(Result.success(null))
        }

    }

    override fun onSuccess(createdClientEventId: String) {
       val operationContext=ThingAiStreamManager.operations[sessionId]
        if (operationContext!=null){
            // Storing the id on the session's operation context is skipped when the session has no
            // entry, for example after an earlier error removed it.
            operationContext.setClientEventId(createdClientEventId)
        }
        callback.onSuccess(createdClientEventId)
        if (continuation.isActive){
            continuation.resumeWith(Result.success(createdClientEventId))
        }

        }
}
