/*
 * Contract for third-party binding: query bound parties, bind or unbind with one parameter type,
 * and check password-setting and timeout conditions.
 */
package com.tuya.smart.login.sdk.api.usecase

import com.tuya.smart.login.sdk.api.callback.ILoginSdkCallback
import unnamed.BindParams

interface ITuyaBindUseCase {
    fun checkPartyInfo( callback:ILoginSdkCallback<Any>)
    fun checkGotoPasswordSetting():Boolean
    fun bindAccount(request: BindParams, callback:ILoginSdkCallback<Any>)
    fun unbindAccount(request: BindParams, callback:ILoginSdkCallback<Any>)
    fun isOverTimeWithType(type: String): Boolean

}
