/*
 * Bundles the identifiers, listener and event callback for one stream operation; only the client
 * event id can be reassigned after construction.
 */
package com.calverex.smart.earphone.enhance.aistream

import com.calverex.sdk.aistream.EventStartCallback
import com.calverex.sdk.aistream.ThingAiStreamListener

data class OperationContext(
    val recordId: String,
    val deviceId: String,
    val audioTag: Int,
    val clientSessionId: String,
    var clientEventId: String?,
    val taskListener: ThingAiStreamListener,
    val externalEventCallback: EventStartCallback
)
