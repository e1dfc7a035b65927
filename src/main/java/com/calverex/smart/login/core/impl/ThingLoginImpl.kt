/*
 * Forwards session refresh, sign-in, sign-in in another server area and sign-out to the login API
 * that MicroContext gave when the instance was built. When that API is absent, each call reports
 * ThingLoginSdkNotImplementException to onError. If the callback is also null, the call does
 * nothing.
 */
package com.calverex.smart.login.core.impl

import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.login.core.api.IThingLogin
import com.calverex.smart.login.skt.api.IThingLoginApi
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.LoginRequestEntity
import com.calverex.smart.login.skt.api.entity.SwitchServerAreaRequestEntity
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkNotImplementException
import com.calverex.smart.login.skt.api.service.ISktLoginApiService

/**
 * Sign-in through the sign-in API that ISktLoginApiService hands out; with no such service each call
 * answers ThingLoginSdkNotImplementException.
 */
internal class ThingLoginImpl : IThingLogin {
    /**
     * Fetched once; the instance never looks the service up again, so this value stays fixed for
     * its lifetime.
     */
    private val loginApi: IThingLoginApi? =
        (MicroContext.getService(ISktLoginApiService::class.java.name) as ISktLoginApiService?)?.getLoginApi()

    override fun refreshSession(callback: ILoginSdkCallback<Any>?) {
        loginApi?.refreshSession(callback) ?: callback?.onError(ThingLoginSdkNotImplementException())
    }

    override fun login(request: LoginRequestEntity, callback: ILoginSdkCallback<User>?) {
        loginApi?.login(request, callback) ?: callback?.onError(ThingLoginSdkNotImplementException())
    }

    override fun loginByAnotherCountry(request: SwitchServerAreaRequestEntity, callback: ILoginSdkCallback<User>?) {
        loginApi?.loginByAnotherCountry(request, callback) ?: callback?.onError(ThingLoginSdkNotImplementException())
    }

    override fun logout(callback: ILoginSdkCallback<Any>?) {
        loginApi?.logout(callback) ?: callback?.onError(ThingLoginSdkNotImplementException())
    }

    /**
     * Only the underlying API is released; this wrapper holds no state of its own.
     */
    override fun onDestroy() {
        loginApi?.onDestroy()
    }
}
