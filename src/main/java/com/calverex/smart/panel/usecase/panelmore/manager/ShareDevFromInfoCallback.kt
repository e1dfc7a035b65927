/*
 * Bridges a network listener for ShareInfoBean results to an IThingResultCallback. Whoever sets
 * callback gets the bean on success, or the response's error code and message on failure.
 */
package com.calverex.smart.panel.usecase.panelmore.manager

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.panel.usecase.panelmore.bean.ShareInfoBean

class ShareDevFromInfoCallback : Business.ResultListener<ShareInfoBean> {
    var callback: IThingResultCallback<ShareInfoBean>? = null

    override fun onFailure(
        businessResponse: BusinessResponse?,
        result: ShareInfoBean?,
        apiName: String?
    ) {
        // The safe calls let a null businessResponse still reach the callback, with a null code
        // and message.
        callback?.onError(
            businessResponse?.errorCode,
            businessResponse?.errorMsg
        )
    }

    override fun onSuccess(
        businessResponse: BusinessResponse?,
        result: ShareInfoBean?,
        apiName: String?
    ) {
        callback?.onSuccess(result)
    }
}
