/*
 * Logs the result of a distributed Bluetooth local execution. Unlike the counting callbacks, it
 * leaves the executor's success and failure counts unchanged.
 */
package com.calverex.smart.light.scene.core.execute

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.api.IResultCallback

/** 分布式蓝牙本地执行结果回调，仅记录日志 */
private class DistributedBluetoothCallback : IResultCallback {
    override fun onError(code: String?, error: String?) {
        L.e("[publish]---->", "distributedBluetoothLocalExecute onError code:$code, msg:$error")
    }

    override fun onSuccess() {
        L.i("[publish]---->", "distributedBluetoothLocalExecute onSuccess")
    }
}
