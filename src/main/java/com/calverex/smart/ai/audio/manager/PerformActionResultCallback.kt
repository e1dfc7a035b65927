/*
 * Wraps one callback for an action run on two devices: each error goes straight through, while
 * each success bumps a shared counter and only the second success reaches the wrapped callback.
 */
package com.calverex.smart.ai.audio.manager

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.api.IResultCallback
import kotlin.jvm.internal.Ref

class PerformActionResultCallback(
    private val callback: IResultCallback,
    private val counter: Ref.IntRef,
) : IResultCallback {
    override fun onError(code: String?, error: String?) {
        L.i("EarphonePro1v1RecordManager", "performActionOnDevices onError code:$code,error:$error")
        // Every error is forwarded, so two failing devices produce two onError calls.
        callback.onError(code, error)
    }

    override fun onSuccess() {
        L.i("EarphonePro1v1RecordManager", "performActionOnDevices onSuccess")
        // Both devices' wrappers must share one IntRef; a third success would make it 3 and report
        // nothing more.
        counter.element++
        // Reports success only once both devices have succeeded
        if (counter.element == 2) {
            L.i("EarphonePro1v1RecordManager", "performActionOnDevices all onSuccess")
            callback.onSuccess()
        }
    }
}
