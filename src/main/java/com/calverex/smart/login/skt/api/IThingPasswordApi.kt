package com.calverex.smart.login.skt.api

import com.calverex.smart.login.skt.api.base.IThingClearable
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.PasswordInputEntity
import com.calverex.smart.login.skt.api.entity.PasswordRequestEntity

/**
 * Password API
 */
interface IThingPasswordApi : IThingClearable {

    /**
     * Reset password
     *
     * @param request request item with new password
     * @param callback SDK callback
     */
    fun resetPasswordOffline(request: PasswordRequestEntity,
                             callback: ILoginSdkCallback<Any>?)

    /**
     * Verify old password
     *
     * @param request request item with old password
     * @param callback SDK callback
     */
    fun checkOldPassword(request: PasswordInputEntity,
                         callback: ILoginSdkCallback<Any>?)

    /**
     * Login by password
     *
     * @param request request item with password
     * @param callback SDK callback, returns a pair of strings
     */
    fun loginByPassword(request: PasswordInputEntity,
                        callback: ILoginSdkCallback<Pair<String, String>>?)

    /**
     * Set password
     *
     * @param request request item with password
     * @param callback SDK callback
     */
    fun setPassword(request: PasswordInputEntity,
                    callback: ILoginSdkCallback<Any>?)
}
