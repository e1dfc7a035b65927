package com.calverex.smart.login.skt.api

import com.calverex.smart.android.user.bean.User
import com.calverex.smart.login.skt.api.base.IThingClearable
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.AnonymousBindRequestEntity
import com.calverex.smart.login.skt.api.entity.AnonymousRegisterRequestEntity

/**
 * Anonymous user API
 */
interface IThingAnonymousApi : IThingClearable {

    /**
     * Check whether current user is anonymous
     *
     * @return true when the login session belongs to anonymous user
     */
    fun isAnonymousLogin(): Boolean

    /**
     * Query anonymous account state
     *
     * @param callback SDK callback
     */
    fun queryAnonymousState(callback: ILoginSdkCallback<Int>?)

    /**
     * Cancel anonymous account
     *
     * @param callback SDK callback
     */
    fun cancelAnonymousLogin(callback: ILoginSdkCallback<Any>?)

    /**
     * Register anonymous user
     *
     * @param request anonymous register request item
     * @param callback SDK callback, returns anonymous [User]
     */
    fun registerAnonymous(request: AnonymousRegisterRequestEntity,
                          callback: ILoginSdkCallback<User>?)

    /**
     * Bind anonymous account with formal account
     *
     * @param request bind request item
     * @param callback SDK callback
     */
    fun experienceBind(request: AnonymousBindRequestEntity,
                       callback: ILoginSdkCallback<Any>?)
}
