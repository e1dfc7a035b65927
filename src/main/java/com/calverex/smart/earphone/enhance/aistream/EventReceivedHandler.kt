package com.calverex.smart.earphone.enhance.aistream

/**
 * Finalizes the session closure for an operation whose event was received.
 *
 * @param opContext The [OperationContext] for the session to be finally closed.
 */
private suspend fun onEventReceived(opContext: OperationContext) =
    ThingAiStreamManager.instance.closeSession(opContext.clientSessionId, null)
