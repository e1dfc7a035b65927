/*
 * Counts the result of one Mesh group command in the executor's shared success and failure counts.
 * It logs both outcomes, and the error log includes the code and message.
 */
package com.calverex.smart.light.scene.core.execute

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.api.IResultCallback

/** Mesh组设备执行回调 */
private class MeshGroupDeviceCallback : IResultCallback {
    override fun onError(code: String?, error: String?) {
        L.e(
            "[publish]---->",
            "executeMeshGroupDevice onError code:$code, msg:$error"
        )
        LightSceneExecutor.setFailCount(LightSceneExecutor.getFailCount() + 1)
    }

    override fun onSuccess() {
        L.i("[publish]---->", "executeMeshGroupDevice onSuccess")
        LightSceneExecutor.setSuccessCount(LightSceneExecutor.getSuccessCount() + 1)
    }
}
