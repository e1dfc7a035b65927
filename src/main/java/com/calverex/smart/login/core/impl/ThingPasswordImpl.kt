/*
 * Handles passwords with two checks done locally, and forwards the reset, old-password check,
 * password sign-in and password setting to the password API fetched once at construction. The
 * forwarded calls report not-implemented to onError when that API is absent. The local checks work
 * without it.
 */
package com.calverex.smart.login.core.impl

import android.text.TextUtils
import com.calverex.smart.api.MicroContext
import com.calverex.smart.login.core.api.IThingPassword
import com.calverex.smart.login.core.proxy.UserProxy
import com.calverex.smart.login.skt.api.IThingPasswordApi
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.PasswordInputEntity
import com.calverex.smart.login.skt.api.entity.PasswordRequestEntity
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkNotImplementException
import com.calverex.smart.login.skt.api.service.ISktLoginApiService

/**
 * Passwords through the sign-in API that ISktLoginApiService hands out; with no such service each
 * call answers ThingLoginSdkNotImplementException.
 */
internal class ThingPasswordImpl : IThingPassword {
    private val passwordApi: IThingPasswordApi? =
        (MicroContext.getService(ISktLoginApiService::class.java.name) as ISktLoginApiService?)?.getPasswordApi()

    /**
     * Only null or zero length fails. For example, "" gives (false, "password error"), while a
     * single space has length 1 and gives (true, ""), since TextUtils.isEmpty does not trim.
     */
    override fun checkPassword(password: String?): Pair<Boolean, String> =
        if (TextUtils.isEmpty(password)) Pair(false, "password error") else Pair(true, "")

    /**
     * True when the proxy's instance exists and holds a user object; a null instance or a null
     * user gives false.
     */
    override fun checkGotoPasswordSetting(): Boolean = UserProxy.getUserInstance()?.user != null

    override fun resetPasswordOffline(request: PasswordRequestEntity, callback: ILoginSdkCallback<Any>?) {
        passwordApi?.resetPasswordOffline(request, callback) ?: callback?.onError(ThingLoginSdkNotImplementException())
    }

    override fun checkOldPassword(request: PasswordInputEntity, callback: ILoginSdkCallback<Any>?) {
        passwordApi?.checkOldPassword(request, callback) ?: callback?.onError(ThingLoginSdkNotImplementException())
    }

    override fun loginByPassword(request: PasswordInputEntity, callback: ILoginSdkCallback<Pair<String, String>>?) {
        passwordApi?.loginByPassword(request, callback) ?: callback?.onError(ThingLoginSdkNotImplementException())
    }

    override fun setPassword(request: PasswordInputEntity, callback: ILoginSdkCallback<Any>?) {
        passwordApi?.setPassword(request, callback) ?: callback?.onError(ThingLoginSdkNotImplementException())
    }

    /**
     * Releases only the password API; the local checks hold no state.
     */
    override fun onDestroy() {
        passwordApi?.onDestroy()
    }
}
