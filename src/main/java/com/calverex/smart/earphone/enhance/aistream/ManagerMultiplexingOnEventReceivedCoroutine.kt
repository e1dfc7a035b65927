package com.calverex.smart.earphone.enhance.aistream

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body launched by the multiplexing listener when an event is received.
 * It hands the operation's client session id, client event id and record id to the manager.
 */
internal class ManagerMultiplexingOnEventReceivedCoroutine(val operationContext: OperationContext) {

    /**
     * @param scope The `CoroutineScope` the body runs in (unused).
     */
    suspend operator fun invoke(scope: CoroutineScope) = Unit.apply {
        // The three ids are read from the context when the body runs, not when it is launched, so
        // any id set on the context in between is what gets passed.
        ThingAiStreamManager.handleOperationEvent(operationContext.getClientSessionId(),operationContext.getClientEventId(),operationContext.getRecordId())
    }
}
