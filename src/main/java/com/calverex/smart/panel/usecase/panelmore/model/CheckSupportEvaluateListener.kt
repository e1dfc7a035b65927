/*
 * Passes an IsSupportEvaluateBean from a network call to the callback field on success. A failed
 * call is not forwarded, so the callback hears only about successes.
 */
package com.calverex.smart.panel.usecase.panelmore.model

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.panel.usecase.panelmore.bean.IsSupportEvaluateBean

class CheckSupportEvaluateListener : Business.ResultListener<IsSupportEvaluateBean?> {

    var callback: IThingResultCallback<IsSupportEvaluateBean?>? = null

    /**
     * The body is empty, so on failure neither onError nor onSuccess of callback is called.
     */
    override fun onFailure(
        businessResponse: BusinessResponse?,
        result: IsSupportEvaluateBean?,
        apiName: String?
    ) {

    }

    override fun onSuccess(
        businessResponse: BusinessResponse?,
        result: IsSupportEvaluateBean?,
        apiName: String?
    ) {
        callback?.onSuccess(result)
    }
}
