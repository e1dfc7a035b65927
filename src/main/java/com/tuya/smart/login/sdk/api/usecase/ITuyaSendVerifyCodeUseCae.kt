/*
 * Sends a verification code described by the request and reports the outcome through a callback.
 */
package com.tuya.smart.login.sdk.api.usecase

import com.tuya.smart.login.sdk.api.callback.ILoginSdkCallback
import unnamed.VerifyCodeParams

/**
 *
 * @des 发验证码
 */
interface ITuyaSendVerifyCodeUseCae{
    fun sendVerifyCode(request:VerifyCodeParams,callback:ILoginSdkCallback<Any>)
}
