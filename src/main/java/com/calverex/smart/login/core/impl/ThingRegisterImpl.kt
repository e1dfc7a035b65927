/*
 * Forwards account registration to the register API fetched once from MicroContext when the
 * instance is built. When that API is absent, registerAccount reports
 * ThingLoginSdkNotImplementException to onError and teardown does nothing.
 */
package com.calverex.smart.login.core.impl

import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.login.core.api.IThingRegister
import com.calverex.smart.login.skt.api.IThingRegisterApi
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.RegisterRequestEntity
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkNotImplementException
import com.calverex.smart.login.skt.api.service.ISktLoginApiService

/**
 * Registration through the sign-in API that ISktLoginApiService hands out; with no such service each call
 * answers ThingLoginSdkNotImplementException.
 */
internal class ThingRegisterImpl : IThingRegister {
    /**
     * Fixed at construction, so a service registered later is not picked up by this instance.
     */
    private val registerApi: IThingRegisterApi? =
        (MicroContext.getService(ISktLoginApiService::class.java.name) as ISktLoginApiService?)?.getRegisterApi()

    override fun registerAccount(request: RegisterRequestEntity, callback: ILoginSdkCallback<User>?) {
        registerApi?.registerAccount(request, callback) ?: callback?.onError(ThingLoginSdkNotImplementException())
    }

    override fun onDestroy() {
        registerApi?.onDestroy()
    }
}
