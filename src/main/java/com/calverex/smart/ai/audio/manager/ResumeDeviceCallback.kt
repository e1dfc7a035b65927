/*
 * Adapts a plain result callback to a record callback: success hands over the device info captured
 * at construction, and an error passes the code and message through unchanged.
 */
package com.calverex.smart.ai.audio.manager

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.earphone.enhance.api.IRecordCallBack
import com.calverex.smart.earphone.enhance.bean.DeviceInfoBean
import com.calverex.smart.sdk.api.IResultCallback

class ResumeDeviceCallback(
    private val back: IRecordCallBack<DeviceInfoBean>,
    private val bean: DeviceInfoBean,
): IResultCallback {
    override fun onError(code: String?, error: String?) {
        L.e("EarphonePro1v1RecordManager", "start onError")
        back.onError(code, error)
    }

    override fun onSuccess() {
        L.i("EarphonePro1v1RecordManager", "start onSuccess")
        // The bean goes back exactly as given; nothing from the device's result changes it.
        back.onSuccess(bean)
    }
}
