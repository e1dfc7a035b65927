/*
 * Bridges a callback-based data-point publish to a coroutine: success resumes the suspended caller
 * with Unit, and error resumes it with a RuntimeException that carries the code and message.
 */
package com.calverex.smart.ai.audio.manager

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.api.IResultCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class PublishDpsSuspendCallback(
    private val deviceId: String,
    private val dps: String,
    private val continuation: CancellableContinuation<Unit>
) : IResultCallback {

    override fun onError(code: String, error: String) {
        L.e("EarphonePro1v1RecordManager", "publishDps device:$deviceId dps:$dps error:$error")
        // Resuming an already resumed continuation throws, so the isActive check skips resuming
        // once the coroutine has been cancelled or completed.
        if (continuation.isActive) {
            continuation.resumeWithException(RuntimeException("Error publishing dps. Code: $code, Message: $error"))
        }
    }

    override fun onSuccess() {
        L.i("EarphonePro1v1RecordManager", "publishDps device:$deviceId dps:$dps success")
        if (continuation.isActive) {
            continuation.resume(Unit)
        }
    }
}
