/*
 * Forwards account-binding calls to the bind API fetched from MicroContext at construction, and
 * answers not-implemented on onError when that API is absent. getNotifyInfo is built on
 * queryNotifyInfo, so it shares the same fallback and the same underlying request.
 */
package com.calverex.smart.login.core.impl

import com.calverex.smart.api.MicroContext
import com.calverex.smart.login.core.api.IThingBind
import com.calverex.smart.login.skt.api.IThingBindApi
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.BindRequestEntity
import com.calverex.smart.login.skt.api.entity.NotifyInfoResponseEntity
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkNotImplementException
import com.calverex.smart.login.skt.api.service.ISktLoginApiService

/**
 * Account binding through the sign-in API that ISktLoginApiService hands out; with no such service each call
 * answers ThingLoginSdkNotImplementException.
 */
internal class ThingBindImpl : IThingBind {
    private val bindApi: IThingBindApi? =
        (MicroContext.getService(ISktLoginApiService::class.java.name) as ISktLoginApiService?)?.getBindApi()

    override fun queryNotifyInfo(callback: ILoginSdkCallback<NotifyInfoResponseEntity>?) {
        bindApi?.queryNotifyInfo(callback) ?: callback?.onError(ThingLoginSdkNotImplementException())
    }

    override fun getNotifyInfo(callback: ILoginSdkCallback<NotifyInfoResponseEntity?>) {
        // Wraps the caller's callback so that its nullable result type fits queryNotifyInfo. The
        // wrapper overrides only onSuccess and onError. A failure the API reports through
        // onFailure reaches the wrapper's default onFailure, which hands it to onError and so to
        // the caller's onError. The caller's own onFailure and dismiss are not called.
        queryNotifyInfo(object : ILoginSdkCallback<NotifyInfoResponseEntity> {
            override fun onSuccess(result: NotifyInfoResponseEntity?) {
                callback.onSuccess(result)
            }

            override fun onError(e: ThingLoginSdkException) {
                callback.onError(e)
            }
        })
    }

    override fun bindDevice(request: BindRequestEntity, callback: ILoginSdkCallback<Any>?) {
        bindApi?.bindDevice(request, callback) ?: callback?.onError(ThingLoginSdkNotImplementException())
    }

    override fun unbindDevice(request: BindRequestEntity, callback: ILoginSdkCallback<Any>?) {
        bindApi?.unbindDevice(request, callback) ?: callback?.onError(ThingLoginSdkNotImplementException())
    }

    override fun onDestroy() {
        bindApi?.onDestroy()
    }
}
