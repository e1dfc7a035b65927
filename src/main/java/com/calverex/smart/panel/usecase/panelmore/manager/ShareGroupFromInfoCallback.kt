/*
 * Forwards the outcome of a network call returning ShareInfoBean to the callback field. The bean
 * goes to onSuccess; the response's error code and message go to onError.
 */
package com.calverex.smart.panel.usecase.panelmore.manager

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.panel.usecase.panelmore.bean.ShareInfoBean

class ShareGroupFromInfoCallback: Business.ResultListener<ShareInfoBean> {

    var callback: IThingResultCallback<ShareInfoBean>? = null

    override fun onFailure(
        businessResponse: BusinessResponse?,
        result: ShareInfoBean?,
        apiName: String?
    ) {
        // A null businessResponse still triggers onError, with both arguments null.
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
