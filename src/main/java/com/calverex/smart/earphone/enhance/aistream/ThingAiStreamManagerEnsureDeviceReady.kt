/*
 * Delegates the device context to invalidateAndClose, passing the fixed code -999.
 */
package com.calverex.smart.earphone.enhance.aistream

internal suspend fun ThingAiStreamManager.ensureDeviceReadySuspend(context: EarbudStreamContext) =
    invalidateAndClose(context, -999)
