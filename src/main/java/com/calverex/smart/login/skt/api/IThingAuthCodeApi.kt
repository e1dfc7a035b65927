package com.calverex.smart.login.skt.api

import com.calverex.smart.login.skt.api.base.IThingClearable
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.AuthCodeRequestEntity
import com.calverex.smart.login.skt.api.entity.TwiceLoginResponseEntity

/**
 * Auth-code API
 */
interface IThingAuthCodeApi : IThingClearable {

    /**
     * Send auth-code
     *
     * @param request request item
     * @param callback SDK callback
     */
    fun sendAuthCode(request: AuthCodeRequestEntity,
                     callback: ILoginSdkCallback<Any>?)

    /**
     * Validate auth-code
     *
     * @param request request item with authCode
     * @param callback SDK callback
     */
    fun checkAuthCode(request: AuthCodeRequestEntity,
                      callback: ILoginSdkCallback<Any>?)

    /**
     * Request login auth-code
     *
     * @param request request item
     * @param callback SDK callback
     */
    fun getLoginAuthCode(request: AuthCodeRequestEntity,
                         callback: ILoginSdkCallback<Any>?)

    /**
     * Login by auth-code
     *
     * @param request request item with authCode
     * @param callback SDK callback
     */
    fun loginByAuthCode(request: AuthCodeRequestEntity,
                        callback: ILoginSdkCallback<Any>?)

    /**
     * Two-step registration submission
     *
     * @param request request item
     * @param callback SDK callback, returns [TwiceLoginResponseEntity]
     */
    fun registerBySubmitSite(request: AuthCodeRequestEntity,
                             callback: ILoginSdkCallback<TwiceLoginResponseEntity>?)

    /**
     * Query account verification state
     *
     * @param request request item with account info
     * @param callback SDK callback
     */
    fun queryAccountState(request: AuthCodeRequestEntity,
                          callback: ILoginSdkCallback<Any>?)

    /**
     * Register with account, password and auth-code
     *
     * @param request request item
     * @param callback SDK callback
     */
    fun registerAccount(request: AuthCodeRequestEntity,
                        callback: ILoginSdkCallback<Any>?)

}
