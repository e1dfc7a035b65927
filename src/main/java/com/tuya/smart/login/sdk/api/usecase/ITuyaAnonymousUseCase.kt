/*
 * Contract for anonymous accounts. It covers logging in without credentials, converting to a full
 * account with verification-code parameters, deleting the account, and two synchronous state
 * queries.
 */
package com.tuya.smart.login.sdk.api.usecase

import com.tuya.smart.login.sdk.api.callback.ILoginSdkCallback
import unnamed.AnonymousRegisterParams
import unnamed.VerifyCodeParams

interface ITuyaAnonymousUseCase {
    fun  anonymousLogin(request:AnonymousRegisterParams?,callback:ILoginSdkCallback<Any>)
    fun convertAnonymousAccount(request:VerifyCodeParams,callback:ILoginSdkCallback<Any>)
    fun isAnonymousLogin():Boolean
    fun isSupportAnonymous():Boolean

    fun deleteAnonymousAccount(callback:ILoginSdkCallback<Any>)

}
