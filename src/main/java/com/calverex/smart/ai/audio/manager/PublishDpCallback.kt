/*
 * Result callback for a data-point publish that only logs the device id and payload with either
 * success or the error text, reporting nothing onward.
 */
package com.calverex.smart.ai.audio.manager

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.api.IResultCallback

class PublishDpCallback(
    private val deviceId: String,
    private val dps: String
) : IResultCallback {

    override fun onError(code: String, error: String) {
        L.i("EarphonePro1v1RecordManager", "publishDps device:$deviceId dps:$dps error:$error")
    }

    override fun onSuccess() {
        L.i("EarphonePro1v1RecordManager", "publishDps device:$deviceId dps:$dps success")
    }
}
