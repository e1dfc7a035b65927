/*
 * Counts the result of one plain group command in the executor's shared success and failure
 * counts, and also logs the error message and code when the command fails.
 */
package com.calverex.smart.light.scene.core.execute

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.api.IResultCallback

/** 普通群组设备执行回调，失败时记录日志 */
private class CommonGroupDeviceErrorCallback : IResultCallback {
    override fun onError(code: String?, error: String?) {
        // The failure is logged before the count is raised, so the log line shows up even when
        // nothing reads the counts.
        L.e("[publish]---->", "CommonGroup: $error code:$code")
        LightSceneExecutor.setFailCount(LightSceneExecutor.getFailCount() + 1)
    }

    override fun onSuccess() {
        LightSceneExecutor.setSuccessCount(LightSceneExecutor.getSuccessCount() + 1)
    }
}
