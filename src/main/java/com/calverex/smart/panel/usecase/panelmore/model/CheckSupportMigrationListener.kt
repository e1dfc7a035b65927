/*
 * Hands a network call's Boolean result to callback on success. Failures are swallowed, so the
 * callback is never told about them.
 */
package com.calverex.smart.panel.usecase.panelmore.model

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.callback.IThingResultCallback

class CheckSupportMigrationListener: Business.ResultListener<Boolean> {

    var callback: IThingResultCallback<Boolean?>? = null

    /**
     * Nothing is forwarded here, so a caller waiting on callback gets no reply after a failure.
     */
    override fun onFailure(
        businessResponse: BusinessResponse?,
        result: Boolean?,
        apiName: String?
    ) {

    }

    override fun onSuccess(
        businessResponse: BusinessResponse?,
        result: Boolean?,
        apiName: String?
    ) {
        callback?.onSuccess(result)
    }

}
