/*
 * Uses the same logging-only handling and messages as DistributedBluetoothCallback, so log lines
 * from the two look the same. Neither callback touches the executor's success or failure counts.
 */
package com.calverex.smart.light.scene.core.execute

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.api.IResultCallback

/** 分布式蓝牙本地执行结果回调（内层），仅记录日志 */
private class DistributedBluetoothNestedCallback : IResultCallback {
    override fun onError(code: String?, error: String?) {
        L.e("[publish]---->", "distributedBluetoothLocalExecute onError code:$code, msg:$error")
    }

    override fun onSuccess() {
        L.i("[publish]---->", "distributedBluetoothLocalExecute onSuccess")
    }
}
