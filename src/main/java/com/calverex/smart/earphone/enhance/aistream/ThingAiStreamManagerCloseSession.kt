/*
 * Suspending wrapper that closes one client session through closeSessionInternal, passing false
 * and the caller's callback.
 */
package com.calverex.smart.earphone.enhance.aistream

import com.calverex.sdk.aistream.StreamResultCallback

internal suspend fun ThingAiStreamManager.closeSessionSuspend(
    clientSessionId: String,
    externalCallback: StreamResultCallback?
) = closeSessionInternal(clientSessionId, false, externalCallback)
