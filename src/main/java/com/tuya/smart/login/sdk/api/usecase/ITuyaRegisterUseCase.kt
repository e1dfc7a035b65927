/*
 * Registers an account from the given parameters and reports the outcome through a callback.
 */
package com.tuya.smart.login.sdk.api.usecase

import com.tuya.smart.login.sdk.api.callback.ILoginSdkCallback
import unnamed.RegisterParams

/**
 *
 * @des 注册
 */
interface ITuyaRegisterUseCase {
    fun register( request:RegisterParams,callback:ILoginSdkCallback<Any>)
}
