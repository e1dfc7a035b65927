/*
 * Turns the SDK's createSession result into a nullable session id for a suspended caller. Success
 * resumes with the id and ignores both maps, and any error resumes with null.
 */
package com.calverex.smart.earphone.enhance.aistream

import com.calverex.sdk.aistream.SessionCallback
import com.calverex.smart.earphone.enhance.utils.Logger
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class CreateSdkSessionCallback(private val cont: CancellableContinuation<String?>) :
    SessionCallback {

    override fun onError(code: Int, msg: String) {
        // Logging sits inside the check, so a result arriving after cancellation is dropped
        // without a log entry.
        if (cont.isActive) {
            cont.resume(null)
            Logger.error("earphone_enhance_ThingAiStreamManager", "SDK createSession err: $code-$msg")
        }
    }

    override fun onSuccess(id: String, sm: Map<String, Int>, rm: Map<String, Int>) {
        if (cont.isActive) {
            cont.resume(id)
            Logger.info("earphone_enhance_ThingAiStreamManager", "SDK createSession succ: $id")
        }
    }
}
