package com.calverex.smart.personal.proxy

import com.calverex.smart.sdk.api.IThingUser
import com.calverex.smart.login.core.proxy.UserProxy as LoginUserProxy

/** The signed-in user's manager for the personal centre, as the login core gives it. */
object UserProxy {
    @JvmStatic
    fun getUserModel(): IThingUser? = LoginUserProxy.getUserInstance()
}
