/*
 * Counts the result of one command sent to a plain group: an error adds one to the executor's
 * shared failure count, and a success adds one to its success count.
 */
package com.calverex.smart.light.scene.core.execute

import com.calverex.smart.sdk.api.IResultCallback

/** 普通群组设备执行回调 */
private class CommonGroupDeviceCallback : IResultCallback {
    override fun onError(code: String?, error: String?) {
        LightSceneExecutor.setFailCount(LightSceneExecutor.getFailCount() + 1)
    }

    override fun onSuccess() {
        LightSceneExecutor.setSuccessCount(LightSceneExecutor.getSuccessCount() + 1)
    }
}
