package com.calverex.smart.login.core.impl

import com.calverex.smart.android.user.bean.CommonConfigBean
import com.calverex.smart.api.MicroContext
import com.calverex.smart.login.skt.api.IThingUrlApi
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkNotImplementException
import com.calverex.smart.login.skt.api.service.ISktLoginApiService

/**
 * The URL configuration through the sign-in API that ISktLoginApiService hands out; with no such service each call
 * answers ThingLoginSdkNotImplementException.
 */
internal class ThingUrlImpl : IThingUrlApi {
    private val urlApi: IThingUrlApi? =
        (MicroContext.getService(ISktLoginApiService::class.java.name) as ISktLoginApiService?)?.getUrlApi()

    override fun queryUrlConfig(callback: ILoginSdkCallback<CommonConfigBean>?) {
        urlApi?.queryUrlConfig(callback) ?: callback?.onError(ThingLoginSdkNotImplementException())
    }

    override fun onDestroy() {
        urlApi?.onDestroy()
    }
}
