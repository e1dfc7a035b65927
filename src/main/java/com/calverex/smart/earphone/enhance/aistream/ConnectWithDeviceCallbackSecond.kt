/*
 * Adapts the SDK's connect result for a suspended caller waiting on a Boolean. True means the
 * device is usable, either after a real connect or when the SDK says it is already connected. A
 * successful connect also maps the returned connection id to this context's device id.
 */
package com.calverex.smart.earphone.enhance.aistream

import com.calverex.sdk.aistream.ConnectCallback
import com.calverex.smart.earphone.enhance.aistream.ThingAiStreamManager.recordIdsBySession
import com.calverex.smart.earphone.enhance.utils.Logger
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class ConnectWithDeviceCallbackSecond(
    private val context: EarbudStreamContext,
    private val cont: CancellableContinuation<Boolean>
): ConnectCallback {

    /**
     * Any error whose message lacks "Already connected", ignoring case, resumes with false
     * whatever its code.
     */
    override fun onError(code: Int, msg: String) {
        // An "Already connected" error still means the device is usable.
        if (msg.contains("Already connected", ignoreCase = true)) {
            Logger.warn(
                "earphone_enhance_ThingAiStreamManager",
                "SDK reports device ${context.deviceId} is already connected. Treating as success."
            )
            // Guarded so a late or repeated callback after cancellation or an earlier resume does
            // nothing.
            if (cont.isActive) cont.resume(true)
        } else {
            Logger.error(
                "earphone_enhance_ThingAiStreamManager",
                "SDK connection error for ${context.deviceId}: $code-$msg"
            )
            if (cont.isActive) cont.resume(false)
        }
    }

    override fun onSuccess(id: String) {
        Logger.debug(
            "earphone_enhance_ThingAiStreamManager",
            "SDK connection success for dev ${context.deviceId}. Associated connId is $id"
        )
        // The connection id key lets later lookups find the device id.
        recordIdsBySession[id] = context.deviceId
        if (cont.isActive) cont.resume(true)
    }
}
