package com.calverex.smart.scene.lib.util

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.api.IResultCallback

/** Logs the answer of a device dp command sent over MQTT (DeviceUtil.executeDeviceDp). */
class ExecuteDeviceDpCallback(private val devId: String) : IResultCallback {

    override fun onError(code: String?, error: String?) {
        L.e(TAG, "devId: $devId, code: $code, error: $error")
    }

    override fun onSuccess() {
        L.i(TAG, "devId: $devId success")
    }

    private companion object {
        const val TAG = "executeDeviceDp"
    }
}
