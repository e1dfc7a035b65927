package com.calverex.smart.login.skt.api

import com.calverex.smart.login.skt.api.base.IThingClearable
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.BindRequestEntity
import com.calverex.smart.login.skt.api.entity.NotifyInfoResponseEntity

/**
 * Device bind API
 */
interface IThingBindApi : IThingClearable {

    /**
     * Query notification information
     *
     * @param callback SDK callback with [NotifyInfoResponseEntity]
     */
    fun queryNotifyInfo(callback: ILoginSdkCallback<NotifyInfoResponseEntity>?)

    /**
     * Bind device
     *
     * @param request request item containing bind-token
     * @param callback SDK callback
     */
    fun bindDevice(request: BindRequestEntity,
                   callback: ILoginSdkCallback<Any>?)

    /**
     * Unbind device
     *
     * @param request request item containing bind-token
     * @param callback SDK callback
     */
    fun unbindDevice(request: BindRequestEntity,
                     callback: ILoginSdkCallback<Any>?)

}
