/*
 * Runs after a connection attempt. On success it registers the left and right UUIDs, then starts
 * recording when mode is 0 and resumes it for any other mode. On failure it passes the code and
 * message to the recording callback.
 */
package com.calverex.smart.ai.audio.manager

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.earphone.enhance.api.IRecordCallBack
import com.calverex.smart.earphone.enhance.bean.DeviceInfoBean
import com.calverex.smart.sdk.api.IResultCallback

/**
 * 连接成功后开始录音的回调监听器
 */
class ConnectDevStartRecordOnSuccessListener internal constructor(
    private val back: IRecordCallBack<DeviceInfoBean>,
    private val bean: DeviceInfoBean,
    private val mode: Int
) : IResultCallback {
    
    override fun onError(code: String?, error: String?) {
        back.onError(code, error)
        L.e("EarphonePro1v1RecordManager", "connect onError")
    }

    override fun onSuccess() {
        L.i("EarphonePro1v1RecordManager", "connect success  ")
        // Both UUIDs are registered before any start or resume call is made.
        EarphonePro1v1RecordManager.registerUuid(bean.leftUUID)
        EarphonePro1v1RecordManager.registerUuid(bean.rightUUID)
        // Only 0 selects start; values such as 1 or -1 both resume.
        if (mode == 0) {
            EarphonePro1v1RecordManager.startDevice(bean, back)
        } else {
            EarphonePro1v1RecordManager.resumeDevice(bean, back)
        }
    }
}
