package com.calverex.smart.earphone.enhance.aistream

/**
 * Handles the connect state change event to invalidate the stream context
 *
 * @param context The [EarbudStreamContext] of the audioTag whose connection state changed.
 */
private suspend fun onConnectStateChanged(context: EarbudStreamContext , tag:Int) {
    // The context is invalidated and closed first; then the whole manager is destroyed with an
    // empty onDestroyed callback.
    ThingAiStreamManager.instance.invokeInvalidateAndClose(context, tag)
    ThingAiStreamManager.instance.destroy {

    }
}
