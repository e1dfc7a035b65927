package com.calverex.smart.personal.about.proxy

import com.calverex.smart.sdk.api.IThingUser
import com.calverex.smart.login.core.proxy.UserProxy as LoginUserProxy

/** The signed-in user's manager for the personal centre and the home screens, as the login core gives it. */
object UserProxy {
    @JvmStatic
    fun getUserInstance(): IThingUser? = LoginUserProxy.getUserInstance()

    @JvmStatic
    fun getCurrentUser(): IThingUser? = getUserInstance()

    @JvmStatic
    fun getUserManager(): IThingUser? = getUserInstance()
}
