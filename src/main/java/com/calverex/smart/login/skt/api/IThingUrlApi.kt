package com.calverex.smart.login.skt.api

import com.calverex.smart.android.user.bean.CommonConfigBean
import com.calverex.smart.login.skt.api.base.IThingClearable
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback

/**
 * URL API
 */
interface IThingUrlApi : IThingClearable {

    /**
     * Query URL configuration
     *
     * @param callback SDK callback with [CommonConfigBean]
     */
    fun queryUrlConfig(callback: ILoginSdkCallback<CommonConfigBean>?)
}
