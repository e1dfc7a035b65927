/*
 * Password sign-in and server-area switching go to a LoginRepository; refreshing the session and
 * logging out go to the user manager from UserProxy, through wrapped callbacks. A shared destroyed
 * flag, set by onDestroy, makes those wrappers drop answers that arrive late, and the repository
 * is destroyed in the same call.
 */
package com.calverex.smart.login.skt.impl

import com.calverex.smart.android.user.api.ILogoutCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.login.skt.api.IThingLoginApi
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.LoginRequestEntity
import com.calverex.smart.login.skt.api.entity.SwitchServerAreaRequestEntity
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkNotImplementException
import com.calverex.smart.login.skt.data.LoginRepository
import com.calverex.smart.login.skt.proxy.UserProxy
import com.calverex.smart.sdk.api.IResultCallback
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Account sign-in through the login repository; the session calls go to the user instance. After
 * onDestroy the user instance's answers are dropped.
 */
class ThingDefaultLoginApi : IThingLoginApi {

    /**
     * Atomic, so that a set in onDestroy is seen by the user manager's callbacks on whichever
     * thread they arrive.
     */
    private val destroyed = AtomicBoolean(false)

    private val loginRepository = LoginRepository()

    override fun refreshSession(callback: ILoginSdkCallback<Any>?) {
        // The elvis branch runs only when the user manager is null, for example when the user
        // plug-in is absent. That answer comes at once and is not checked against destroyed.
        UserProxy.instance.user?.updateUserInfo(object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                if (!destroyed.get()) {
                    callback?.onFailure(ThingLoginSdkException(code, error))
                }
            }

            override fun onSuccess() {
                if (!destroyed.get()) {
                    // The success carries no data: a fresh Any() only marks that the refresh
                    // worked.
                    callback?.onSuccess(Any())
                }
            }
        }) ?: callback?.onFailure(ThingLoginSdkNotImplementException())
    }

    override fun login(request: LoginRequestEntity, callback: ILoginSdkCallback<User>?) {
        // The request's fields go through unchanged, with mfaCode passed last; any guard against
        // late answers is left to the repository.
        loginRepository.loginWithPassword(request.countryCode, request.userName, request.password, callback, request.mfaCode)
    }

    override fun loginByAnotherCountry(request: SwitchServerAreaRequestEntity, callback: ILoginSdkCallback<User>?) {
        loginRepository.switchServerArea(request, callback)
    }

    override fun logout(callback: ILoginSdkCallback<Any>?) {
        // Same shape as refreshSession: with no user manager, the callback fails at once with
        // ThingLoginSdkNotImplementException.
        UserProxy.instance.user?.logout(object : ILogoutCallback {
            override fun onError(code: String?, error: String?) {
                if (!destroyed.get()) {
                    callback?.onFailure(ThingLoginSdkException(code, error))
                }
            }

            override fun onSuccess() {
                if (!destroyed.get()) {
                    callback?.onSuccess(Any())
                }
            }
        }) ?: callback?.onFailure(ThingLoginSdkNotImplementException())
    }

    override fun onDestroy() {
        // The flag guards only the refreshSession and logout wrappers; login and
        // loginByAnotherCountry hand their callbacks straight to the repository.
        destroyed.set(true)
        loginRepository.destroy()
    }
}
