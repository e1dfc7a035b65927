package com.tuya.offlinelog.upload

import com.calverex.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse

class BusinessResultListener(private val callback: ICallback?) : Business.ResultListener<Boolean> {

    /**
     * Reports success with no data; the response and the Boolean result are not passed on.
     */
    fun handleSuccess(
        response: BusinessResponse?,
        result: Boolean?,
        errorMsg: String?
    ) {
        callback?.onSuccess()
    }

    fun handleFailure(
        response: BusinessResponse?,
        result: Boolean?,
        errorMsg: String?
    ) {
        // Error code and message come from the response, not from errorMsg; a null response gives
        // two nulls.
        callback?.onFailed(response?.errorCode, response?.errorMsg)
    }

    override fun onFailure(
        response: BusinessResponse?,
        result: Boolean?,
        errorMsg: String?
    ) {
        handleFailure(response, result, errorMsg)
    }

    override fun onSuccess(
        response: BusinessResponse?,
        flag: Boolean?,
        msg: String?
    ) {
        handleSuccess(response, flag, msg)
    }

}
