/*
 * Adapts a network result listener for the authorised-platform list into a ResultCallback,
 * forwarding the list on success and the error code and message on failure.
 */
package com.calverex.smart.social.auth.manager

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.tuya.smart.social.auth.manager.api.AuthorityBean
import com.tuya.smart.social.auth.manager.api.ResultCallback

internal class AuthorityPlatformsResultListener :
    Business.ResultListener<ArrayList<AuthorityBean>> {
    /**
     * Set before the request is issued; if it is null, both outcomes are dropped.
     */
    var callback: ResultCallback<ArrayList<AuthorityBean>>? = null

    override fun onFailure(
        bizResponse: BusinessResponse?,
        bizResult: ArrayList<AuthorityBean>?,
        apiName: String?
    ) {
        //获取授权平台失败
        callback?.onFailure(bizResponse?.errorCode, bizResponse?.errorMsg)
    }

    override fun onSuccess(
        bizResponse: BusinessResponse?,
        bizResult: ArrayList<AuthorityBean>,
        apiName: String?
    ) {
        callback?.onSuccess(bizResult)
    }
}
