/*
 * Implements registration with no network step: registerAccount fails its callback at once, and
 * the request entity is never read.
 */
package com.calverex.smart.login.skt.impl

import com.calverex.smart.android.user.bean.User
import com.calverex.smart.login.skt.api.IThingRegisterApi
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.RegisterRequestEntity
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkNotImplementException

/**
 * Account registration. The code gives no cloud call for it: it answers
 * ThingLoginSdkNotImplementException.
 */
class ThingDefaultRegisterApi : IThingRegisterApi {

    override fun registerAccount(request: RegisterRequestEntity, callback: ILoginSdkCallback<User>?) {
        callback?.onFailure(ThingLoginSdkNotImplementException())
    }

    /**
     * Nothing to release, since the class holds no fields.
     */
    override fun onDestroy() {
    }
}
