/*
 * Forwards every verification-code call to the API object fetched once from MicroContext when the
 * instance is built. Each request method uses the same elvis pattern. When that object exists, its
 * method runs and returns Unit, which is non-null, so the fallback is skipped. When it is absent,
 * the fallback reports ThingLoginSdkNotImplementException straight to onError. If the API is
 * absent and the callback is null, the call does nothing at all.
 */
package com.calverex.smart.login.core.impl

import com.calverex.smart.api.MicroContext
import com.calverex.smart.login.core.api.IThingAuthCode
import com.calverex.smart.login.skt.api.IThingAuthCodeApi
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.AuthCodeRequestEntity
import com.calverex.smart.login.skt.api.entity.TwiceLoginResponseEntity
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkNotImplementException
import com.calverex.smart.login.skt.api.service.ISktLoginApiService

/**
 * Verification codes through the sign-in API that ISktLoginApiService hands out; with no such service each call
 * answers ThingLoginSdkNotImplementException.
 */
internal class ThingAuthCodeImpl : IThingAuthCode {
    /**
     * Looked up only once, at construction. A service registered with MicroContext later is not
     * seen by this instance, which keeps answering not-implemented.
     */
    private val authCodeApi: IThingAuthCodeApi? =
        (MicroContext.getService(ISktLoginApiService::class.java.name) as ISktLoginApiService?)?.getAuthCodeApi()

    override fun sendAuthCode(request: AuthCodeRequestEntity, callback: ILoginSdkCallback<Any>?) {
        // This failure goes to onError directly, not through onFailure, so an onFailure override
        // on the caller's callback is not reached here.
        authCodeApi?.sendAuthCode(request, callback) ?: callback?.onError(ThingLoginSdkNotImplementException())
    }

    override fun checkAuthCode(request: AuthCodeRequestEntity, callback: ILoginSdkCallback<Any>?) {
        authCodeApi?.checkAuthCode(request, callback) ?: callback?.onError(ThingLoginSdkNotImplementException())
    }

    override fun getLoginAuthCode(request: AuthCodeRequestEntity, callback: ILoginSdkCallback<Any>?) {
        authCodeApi?.getLoginAuthCode(request, callback) ?: callback?.onError(ThingLoginSdkNotImplementException())
    }

    override fun loginByAuthCode(request: AuthCodeRequestEntity, callback: ILoginSdkCallback<Any>?) {
        authCodeApi?.loginByAuthCode(request, callback) ?: callback?.onError(ThingLoginSdkNotImplementException())
    }

    override fun registerBySubmitSite(request: AuthCodeRequestEntity, callback: ILoginSdkCallback<TwiceLoginResponseEntity>?) {
        authCodeApi?.registerBySubmitSite(request, callback) ?: callback?.onError(ThingLoginSdkNotImplementException())
    }

    override fun queryAccountState(request: AuthCodeRequestEntity, callback: ILoginSdkCallback<Any>?) {
        authCodeApi?.queryAccountState(request, callback) ?: callback?.onError(ThingLoginSdkNotImplementException())
    }

    override fun registerAccount(request: AuthCodeRequestEntity, callback: ILoginSdkCallback<Any>?) {
        authCodeApi?.registerAccount(request, callback) ?: callback?.onError(ThingLoginSdkNotImplementException())
    }

    /**
     * Passes the teardown on to the API object; with none there is nothing to release.
     */
    override fun onDestroy() {
        authCodeApi?.onDestroy()
    }
}
