package com.calverex.smart.login.skt.impl

import com.calverex.smart.login.skt.api.IThingBindApi
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.BindRequestEntity
import com.calverex.smart.login.skt.api.entity.NotifyInfoResponseEntity
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkNotImplementException
import com.calverex.smart.login.skt.data.BindRepository

/**
 * The account's notification services through the bind repository. The code gives no cloud call
 * for binding or unbinding a device by its token: those answer ThingLoginSdkNotImplementException.
 */
class ThingDefaultBindApi : IThingBindApi {

    private val bindRepository = BindRepository()

    override fun queryNotifyInfo(callback: ILoginSdkCallback<NotifyInfoResponseEntity>?) {
        bindRepository.checkNotifyInfo(callback)
    }

    override fun bindDevice(request: BindRequestEntity, callback: ILoginSdkCallback<Any>?) {
        callback?.onFailure(ThingLoginSdkNotImplementException())
    }

    override fun unbindDevice(request: BindRequestEntity, callback: ILoginSdkCallback<Any>?) {
        callback?.onFailure(ThingLoginSdkNotImplementException())
    }

    override fun onDestroy() {
        bindRepository.destroy()
    }
}
