/*
 * Asks the cloud, through a LoginBusiness request, whether operator one-click sign-in may be
 * offered, and turns the listener's answer into the SDK callback's Boolean or exception. The
 * LoginBusiness is kept for the object's whole life so that onDestroy can release it.
 */
package com.calverex.smart.login.skt.impl

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.login.skt.api.IThingCmccLoginApi
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException
import com.calverex.smart.login.skt.bean.CmccSupportBean
import com.calverex.smart.login.skt.business.LoginBusiness

/**
 * Operator one-click sign-in: the silent step asks the cloud whether the app may offer it.
 */
class ThingDefaultCmccLoginApi : IThingCmccLoginApi {

    private val loginBusiness = LoginBusiness()

    override fun silentCmccLogin(callback: ILoginSdkCallback<Boolean>?) {
        loginBusiness.checkHotKeyLogon(object : Business.ResultListener<CmccSupportBean?> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: CmccSupportBean?, apiName: String?) {
                // errorCode and errorMsg are read null-safely, so a failure that comes with no
                // response still reaches the callback, with a null code and a null message.
                callback?.onFailure(ThingLoginSdkException(bizResponse?.errorCode, bizResponse?.errorMsg))
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: CmccSupportBean?, apiName: String?) {
                // Only an explicit true counts: a null bean or a null flag both answer false, not
                // a failure.
                callback?.onSuccess(bizResult?.supportHotKeyLogon == true)
            }
        })
    }

    override fun onDestroy() {
        loginBusiness.onDestroy()
    }
}
