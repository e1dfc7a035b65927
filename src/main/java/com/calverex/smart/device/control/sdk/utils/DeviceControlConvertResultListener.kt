package com.calverex.smart.device.control.sdk.utils

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.control.sdk.api.callback.IDeviceControlCallback

/**
 * Hands a cloud result on to an [IDeviceControlCallback], converting the data first; a failure
 * passes on the cloud's error code and message.
 */
class DeviceControlConvertResultListener<T, R>(
    private val callback: IDeviceControlCallback<R>,
    private val convert: (T) -> R
) : Business.ResultListener<T> {

    override fun onSuccess(bizResponse: BusinessResponse?, data: T, apiName: String?) {
        callback.onSuccess(convert(data))
    }

    override fun onFailure(bizResponse: BusinessResponse?, data: T, apiName: String?) {
        callback.onFail(bizResponse?.errorCode, bizResponse?.errorMsg)
    }
}
