package com.calverex.smart.device.control.sdk.utils

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.control.sdk.api.callback.IDeviceControlNonCallback

/**
 * Hands a cloud call that returns no data on to an [IDeviceControlNonCallback]; a failure passes
 * on the cloud's error code and message.
 */
class DeviceControlNonConvertResultListener(
    private val callback: IDeviceControlNonCallback
) : Business.ResultListener<Boolean> {

    override fun onSuccess(bizResponse: BusinessResponse?, data: Boolean?, apiName: String?) {
        callback.onSuccess()
    }

    override fun onFailure(bizResponse: BusinessResponse?, data: Boolean?, apiName: String?) {
        callback.onFail(bizResponse?.errorCode, bizResponse?.errorMsg)
    }
}
