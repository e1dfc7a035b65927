/*
 * Counts the result of a command sent to one SIG Mesh device in the executor's shared success and
 * failure counts. Each result is logged with the device bean's name, so an outcome can be traced
 * to its device.
 */
package com.calverex.smart.light.scene.core.execute

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.DeviceBean

/** SigMesh 设备执行回调 */
private class SigMeshDeviceCallback(
    private val bean: DeviceBean
) : IResultCallback {
    override fun onError(code: String?, error: String?) {
        L.e(
            "[publish]---->",
            "executeSigMeshDevice ${bean.name} onError code:$code, msg: $error"
        )
        // Each error adds exactly one to the failure count, whatever code or message it carries.
        LightSceneExecutor.setFailCount(LightSceneExecutor.getFailCount() + 1)
    }

    override fun onSuccess() {
        L.i("[publish]---->", "executeSigMeshDevice =====>>>>> onSuccess ${bean.name}")
        LightSceneExecutor.setSuccessCount(LightSceneExecutor.getSuccessCount() + 1)
    }
}
