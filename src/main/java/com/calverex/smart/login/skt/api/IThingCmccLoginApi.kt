package com.calverex.smart.login.skt.api

import com.calverex.smart.login.skt.api.base.IThingClearable
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback

/**
 * CMCC quick login API
 */
interface IThingCmccLoginApi : IThingClearable {

    /**
     * Login by CMCC
     *
     * @param callback SDK callback, true when silent login succeeded
     */
    fun silentCmccLogin(callback: ILoginSdkCallback<Boolean>?)

}
