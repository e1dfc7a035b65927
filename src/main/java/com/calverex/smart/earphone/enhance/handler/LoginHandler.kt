package com.calverex.smart.earphone.enhance.handler

import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService

class LoginHandler {
    private var registered = false
    private val loginEventService: AbsLoginEventService? =
        MicroContext.getService(AbsLoginEventService::class.java.name) as AbsLoginEventService?

    fun register(onLogin: () -> Unit, onLogout: () -> Unit) {
        // A call while already registered is ignored, so the callbacks passed first stay in
        // effect.
        if (registered) return
        loginEventService?.registerLoginEventCallback(object : AbsLoginEventService.LoginEventCallback {
            override fun onLogin() {
                onLogin()
            }

            override fun onLogout() {
                onLogout()
            }
        })
        // Set even when no login service was found, so later register calls do nothing.
        registered = true
    }

    fun unregister() {
        registered = false
    }
}
