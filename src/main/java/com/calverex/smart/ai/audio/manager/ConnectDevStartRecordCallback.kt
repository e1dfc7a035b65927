/*
 * Handles the result of a mode switch. On success it saves the reported device id and connects the
 * device, passing a listener that later starts or resumes recording according to mode. On failure
 * it forwards the error to the wrapped callback.
 */
package com.calverex.smart.ai.audio.manager

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.earphone.enhance.api.IRecordCallBack
import com.calverex.smart.earphone.enhance.bean.DeviceInfoBean

/**
 * 连接设备开始录音的回调接口
 */
class ConnectDevStartRecordCallback internal constructor(
    private val back: IRecordCallBack<DeviceInfoBean>,
    private val deviceId: String,
    private val mode: Int
) : IRecordCallBack<DeviceInfoBean> {
    
    override fun onSuccess(record: DeviceInfoBean) {
        L.i("EarphonePro1v1RecordManager", "MODE_SWITCH_DP success,record:${JSON.toJSONString(record)}")
        // Only record.deviceId is saved; the connect call uses the deviceId given to the
        // constructor.
        EarphonePro1v1RecordManager.saveDeviceId(record.deviceId)
        EarphonePro1v1RecordManager.connectDevice(
            deviceId, 
            record, 
            ConnectDevStartRecordOnSuccessListener(back, record, mode)
        )
    }

    override fun onError(code: String?, error: String?) {
        // The wrapped callback is notified before the error is logged.
        back.onError(code, error)
        L.e("EarphonePro1v1RecordManager", "MODE_SWITCH_DP onError")
    }
}
