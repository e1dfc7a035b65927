/*
 * Wraps the SDK's event-end callback. On success it only logs and forwards, because the session
 * stays open until the server's end event arrives. On error it launches an internal close of the
 * session keyed by requestId, removes that request's operation entry and forwards the error.
 */
package com.calverex.smart.earphone.enhance.aistream

import com.calverex.sdk.aistream.StreamResultCallback
import com.calverex.smart.earphone.enhance.utils.Logger
import kotlinx.coroutines.launch

class SendEventEndCallback(private val eventId: String,private val requestId:String,private val callback: StreamResultCallback) :StreamResultCallback{

    override fun onError(errorCode: Int, errorMessage: String) {
        Logger.e("earphone_enhance_ThingAiStreamManager",
            "SDK sendEventEnd error: $errorCode-$errorMessage for EID $eventId")
        val scope = ThingAiStreamManager.getScope()
        val errorCoroutine= SendEventEndErrorCoroutine(requestId)
        scope.launch { errorCoroutine(this) }
        ThingAiStreamManager.operations.remove(requestId)
        callback.onError(errorCode, errorMessage)

    }

    override fun onSuccess() {
        Logger.i("earphone_enhance_ThingAiStreamManager",
            "SDK sendEventEnd signal sent for EID $eventId" +
                    "  requestId:$requestId. Awaiting server's END event.")
        callback.onSuccess()
    }
}
