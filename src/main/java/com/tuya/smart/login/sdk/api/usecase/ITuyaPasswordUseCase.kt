/*
 * Password operations: rule checks and updates report through callbacks, while encryption returns
 * synchronously and accepts null.
 */
package com.tuya.smart.login.sdk.api.usecase

import com.tuya.smart.login.sdk.api.callback.ILoginSdkCallback
import unnamed.RegisterParams

/**
 *
 * @des 检测密码
 */
interface ITuyaPasswordUseCase {
    fun checkPassword(pwd: String, callback: ILoginSdkCallback<Any>)
    fun updatePassword(request: RegisterParams, callback: ILoginSdkCallback<Any>) //修改密码接口
    fun encryptPassword(password: String?): String?
}
