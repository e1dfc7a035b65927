package com.calverex.smart.login.skt.api

import com.calverex.smart.android.user.bean.User
import com.calverex.smart.login.skt.api.base.IThingClearable
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.LoginRequestEntity
import com.calverex.smart.login.skt.api.entity.SwitchServerAreaRequestEntity

/**
 * Account login API
 */
interface IThingLoginApi : IThingClearable {

    /**
     * Refresh current login session
     *
     * @param callback SDK callback
     */
    fun refreshSession(callback: ILoginSdkCallback<Any>?)

    /**
     * Login with account and password
     *
     * @param request login request item
     * @param callback SDK callback, returns logged in [User]
     */
    fun login(request: LoginRequestEntity,
              callback: ILoginSdkCallback<User>?)

    /**
     * Switch to another server area and login
     *
     * @param request request item with another-country information
     * @param callback SDK callback, returns logged in [User]
     */
    fun loginByAnotherCountry(request: SwitchServerAreaRequestEntity,
                              callback: ILoginSdkCallback<User>?)

    /**
     * Logout current session
     *
     * @param callback SDK callback
     */
    fun logout(callback: ILoginSdkCallback<Any>?)
}
