package com.calverex.smart.login.core.api

import com.calverex.smart.login.skt.api.IThingBindApi
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.NotifyInfoResponseEntity

/**
 * Binding the account: its notification packages and its devices.
 */
interface IThingBind : IThingBindApi {
    /** The account's notification packages (the change of phone or email warns about them). */
    fun getNotifyInfo(callback: ILoginSdkCallback<NotifyInfoResponseEntity?>)
}
