package com.calverex.smart.login.skt.api

import com.calverex.smart.android.user.bean.User
import com.calverex.smart.login.skt.api.base.IThingClearable
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.RegisterRequestEntity

/**
 * Register API
 */
interface IThingRegisterApi : IThingClearable {

    /**
     * Register account
     *
     * @param request register request item
     * @param callback SDK callback, returns registered user
     */
    fun registerAccount(request: RegisterRequestEntity,
                        callback: ILoginSdkCallback<User>?)

}
