/*
 * Logs in from explicit parameters with a typed LoginResult, or through the token path, which
 * takes only a callback.
 */
package com.tuya.smart.login.sdk.api.usecase

import com.tuya.smart.login.sdk.api.callback.ILoginSdkCallback
import unnamed.LoginParams
import unnamed.LoginResult

/**
 *
 * @des 用户名登录
 */
interface ITuyaLoginUseCase {
    fun loginWithRequest(reqeust:LoginParams,callbackI:ILoginSdkCallback<LoginResult>)
    fun loginWithToken(callbackI: ILoginSdkCallback<Any>)
}
