/*
 * Counts the result of a command sent to a SIG Mesh group in the executor's shared success and
 * failure counts. The success log names the group and its id, while the error log holds only the
 * code and message.
 */
package com.calverex.smart.light.scene.core.execute

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.GroupBean

/** SigMesh 组执行回调 */
private class SigMeshGroupCallback(
    private val bean: GroupBean
) : IResultCallback {
    override fun onError(code: String?, error: String?) {
        L.e(
            "[publish]---->",
            "executeSigMeshGroupDevice onError code:$code, msg:$error"
        )
        // Each error adds one to the failure count, the same as a single device failure, so a
        // group counts as one unit however many devices it has.
        LightSceneExecutor.setFailCount(LightSceneExecutor.getFailCount() + 1)
    }

    override fun onSuccess() {
        L.i(
            "[publish]---->",
            "executeSigMeshGroupDevice =====>>>>> onSuccess ${bean.name} ${bean.id}"
        )
        LightSceneExecutor.setSuccessCount(LightSceneExecutor.getSuccessCount() + 1)
    }
}
