/*
 * Wraps a connection callback and logs both outcomes. Errors always pass through, but success
 * reaches the wrapped callback only when the shared connect-listener map is empty.
 */
package com.calverex.smart.ai.audio.manager

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.api.IResultCallback

/**
 * 蓝牙连接回调包装器，用于处理连接结果
 */
class ConnectListenerWrapper internal constructor(private val callback: IResultCallback) : IResultCallback {
    
    override fun onError(code: String?, error: String?) {
        L.i("EarphonePro1v1RecordManager", "connect onError code:$code,error:$error")
        callback.onError(code, error)
    }

    override fun onSuccess() {
        L.i("EarphonePro1v1RecordManager", "connect onSuccess  listener.size:${EarphonePro1v1RecordManager.bleConnectListenerMap.size}")
        // If listeners remain registered, for example size 2, success is logged but the caller is
        // never notified.
        if (EarphonePro1v1RecordManager.bleConnectListenerMap.isEmpty()) {
            callback.onSuccess()
        }
    }
}
