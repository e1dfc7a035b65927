package com.calverex.smart.scene.lib.util

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.api.IResultCallback

/** Logs the answer of a gateway's local scene execution and hands it on to [callback]. */
class LocalSceneNewCallback(
    private val gatewayId: String,
    private val sceneId: String,
    private val callback: IResultCallback?
) : IResultCallback {

    override fun onError(code: String?, error: String?) {
        L.e(TAG, "gwId: $gatewayId, sceneId: $sceneId. code:$code error:$error")
        callback?.onError(code, error)
    }

    override fun onSuccess() {
        L.i(TAG, "gwId: $gatewayId, sceneId: $sceneId. success")
        callback?.onSuccess()
    }

    private companion object {
        const val TAG = "localSceneNew publish"
    }
}
