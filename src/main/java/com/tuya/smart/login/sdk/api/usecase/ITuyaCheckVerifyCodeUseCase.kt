/*
 * Checks a verification code and reports the outcome through an asynchronous callback.
 */
package com.tuya.smart.login.sdk.api.usecase

import com.tuya.smart.login.sdk.api.callback.ILoginSdkCallback
import unnamed.VerifyCodeParams

/**
 *
 * @des 检验验证码
 */
interface ITuyaCheckVerifyCodeUseCase {

    fun checkVerifyCode(request: VerifyCodeParams, callback: ILoginSdkCallback<Any>)
}
