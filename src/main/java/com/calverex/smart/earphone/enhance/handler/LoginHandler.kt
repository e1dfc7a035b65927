package com.calverex.smart.earphone.enhance.handler

import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService

class LoginHandler {
    private var registered = false
    private var callback: AbsLoginEventService.LoginEventCallback? = null
    private val loginEventService: AbsLoginEventService? =
        MicroContext.getService(AbsLoginEventService::class.java.name) as AbsLoginEventService?

    fun register(onLogin: () -> Unit, onLogout: () -> Unit) {
        // A call while already registered is ignored, so the callbacks passed first stay in
        // effect.
        if (registered) return
        val eventCallback = object : AbsLoginEventService.LoginEventCallback {
            override fun onLogin() {
                onLogin()
            }

            override fun onLogout() {
                onLogout()
            }
        }
        // The callback a former register left with the service is replaced, not added to.
        callback?.let { loginEventService?.removeLoginEventCallback(it) }
        callback = eventCallback
        loginEventService?.registerLoginEventCallback(eventCallback)
        // Set even when no login service was found, so later register calls do nothing.
        registered = true
    }

    /**
     * The callback stays with the service, so a login after SyncStateManager.stopSync still
     * restarts the sync; the next register replaces it.
     */
    fun unregister() {
        registered = false
    }
}
