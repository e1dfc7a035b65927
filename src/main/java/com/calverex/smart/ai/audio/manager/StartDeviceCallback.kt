/*
 * Turns a plain result into a record-callback result carrying the stored device info, and on error
 * also stops that device's heartbeat after reporting the failure.
 */
package com.calverex.smart.ai.audio.manager

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.earphone.enhance.api.IRecordCallBack
import com.calverex.smart.earphone.enhance.bean.DeviceInfoBean
import com.calverex.smart.sdk.api.IResultCallback

class StartDeviceCallback(
    private val back: IRecordCallBack<DeviceInfoBean>,
    private val bean: DeviceInfoBean,
) : IResultCallback {
    override fun onError(code: String?, error: String?) {
        L.e("EarphonePro1v1RecordManager", "start onError")
        back.onError(code, error)
        // Runs after the error is reported, so a failed start does not leave its heartbeat
        // running.
        EarphonePro1v1RecordManager.stopHeartbeatForDevice(bean.deviceId)
    }

    override fun onSuccess() {
        L.i("EarphonePro1v1RecordManager", "start onSuccess")
        back.onSuccess(bean)
    }
}
