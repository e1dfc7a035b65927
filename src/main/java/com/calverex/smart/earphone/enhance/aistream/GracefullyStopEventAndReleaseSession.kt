package com.calverex.smart.earphone.enhance.aistream

/**
 * Initiates the graceful shutdown of an event and its session.
 *
 * @param opContext The [OperationContext] of the operation to be stopped.
 */
private suspend fun gracefullyStopEventAndReleaseSession(opContext: OperationContext) =
    ThingAiStreamManager.instance.invokeReleaseSession(
        opContext.clientSessionId,
        opContext.clientEventId,
        opContext.recordId
    )
