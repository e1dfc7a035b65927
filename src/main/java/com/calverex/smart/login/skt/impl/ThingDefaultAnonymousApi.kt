/*
 * Runs anonymous (tourist) account operations on the current user object from UserProxy and turns
 * its callbacks into ILoginSdkCallback results. Each request method first checks
 * UserProxy.instance.user; when it is null, the elvis branch reports
 * ThingLoginSdkNotImplementException at once. Asynchronous results pass through the destroyed
 * flag, which onDestroy sets, so late callbacks are dropped after destruction rather than reaching
 * the caller. isAnonymousLogin answers synchronously from CommonUtils.getUser.
 */
package com.calverex.smart.login.skt.impl

import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.user.api.IBooleanCallback
import com.calverex.smart.android.user.api.ILogoutCallback
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.api.IUserBusinessCallback
import com.calverex.smart.android.user.bean.DeviceCountResult
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.login.skt.api.IThingAnonymousApi
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.AnonymousBindRequestEntity
import com.calverex.smart.login.skt.api.entity.AnonymousRegisterRequestEntity
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkNotImplementException
import com.calverex.smart.login.skt.proxy.UserProxy
import com.calverex.smart.login.skt.utils.CommonUtils
import com.calverex.smart.sdk.api.IResultCallback
import java.util.concurrent.atomic.AtomicBoolean

class ThingDefaultAnonymousApi : IThingAnonymousApi {

    /**
     * Goes from false to true only in onDestroy; callbacks read it before forwarding, while
     * requests already sent are not cancelled here.
     */
    private val destroyed = AtomicBoolean(false)
    override fun queryAnonymousState(callback: ILoginSdkCallback<Int>?) {
        // let runs only for a non-null user; otherwise the elvis fallback fails the callback
        // without consulting destroyed.
        UserProxy.instance.user?.let {
            it.getDeviceCount(object : IUserBusinessCallback<DeviceCountResult> {
                override fun onSuccess(success: DeviceCountResult?) {
                    if (destroyed.get()) {
                        return
                    }
                    // count arrives as null when success is null, and the caller receives that
                    // null as-is.
                    callback?.onSuccess(success?.count)
                }

                override fun onError(code: String?, error: String?) {
                    if (destroyed.get()) {
                        return
                    }
                    callback?.onFailure(
                        ThingLoginSdkException(
                            code,
                            error
                        )
                    )
                }
            })
        } ?: callback?.onFailure(ThingLoginSdkNotImplementException())
    }

    override fun cancelAnonymousLogin(callback: ILoginSdkCallback<Any>?) {
        UserProxy.instance.user?.touristLogOut(object : ILogoutCallback {
            override fun onError(code: String?, error: String?) {
                if (destroyed.get()) {
                    return
                }
                callback?.onFailure(ThingLoginSdkException(code, error))
            }

            override fun onSuccess() {
                if (destroyed.get()) {
                    return
                }
                // Logout yields no value, so a new Any() object is what the caller receives.
                callback?.onSuccess(Any())
            }

        }) ?: callback?.onFailure(ThingLoginSdkNotImplementException())
    }

    override fun registerAnonymous(
        request: AnonymousRegisterRequestEntity,
        callback: ILoginSdkCallback<User>?
    ) {
        // Stored before the user check, so both values are saved even when the user is missing or
        // registration fails.
        PreferencesUtil.set("Anonymous_CountryCode", request.countryCode)
        PreferencesUtil.set("Anonymous_CountryName", request.countryName)

        UserProxy.instance.user?.touristRegisterAndLogin(
            request.countryCode,
            object : IRegisterCallback {
                override fun onSuccess(registeredUser: User) {
                    if (destroyed.get()) {
                        return
                    }
                    callback?.onSuccess(registeredUser)
                }

                override fun onError(code: String?, error: String?) {
                    if (destroyed.get()) {
                        return
                    }
                    callback?.onFailure(ThingLoginSdkException(code, error))
                }
            }) ?: callback?.onFailure(ThingLoginSdkNotImplementException())
    }

    override fun isAnonymousLogin(): Boolean {
        // A null user gives false.
        val user = CommonUtils.getUser()
        // 用户类型 8 表示游客
        return user != null && 8 == user.userType
    }

    override fun onDestroy() {
        // Setting the flag is the only cleanup here.
        destroyed.set(true)
    }

    /**
     * 游客账号绑定用户名，成功后刷新用户信息
     */
    override fun experienceBind(
        request: AnonymousBindRequestEntity,
        callback: ILoginSdkCallback<Any>?
    ) {
        // Two requests in sequence: bind the tourist account to the user name, then refresh user
        // info.
        UserProxy.instance.user?.touristBindWithUserName(
            request.countryCode,
            request.userName,
            request.code,
            request.password,
            object : IBooleanCallback {
                override fun onError(code: String?, error: String?) {
                    if (destroyed.get()) {
                        return
                    }
                    callback?.onFailure(
                        ThingLoginSdkException(
                            code,
                            error
                        )
                    )
                }

                override fun onSuccess() {
                    if (destroyed.get()) {
                        return
                    }
                    // Reached only after the bind succeeded; both branches below report success,
                    // so a failed refresh does not turn the bind into a failure.
                    UserProxy.instance.user?.updateUserInfo(object : IResultCallback {
                        override fun onError(code: String?, error: String?) {
                            // Checked again because the refresh is a separate asynchronous request
                            // that can finish after onDestroy.
                            if (destroyed.get()) {
                                return
                            }
                            callback?.onSuccess(Any())
                        }

                        override fun onSuccess() {
                            if (destroyed.get()) {
                                return
                            }
                            callback?.onSuccess(Any())
                        }
                    })
                }
            }) ?: callback?.onFailure(ThingLoginSdkNotImplementException())
    }

    companion object

}
