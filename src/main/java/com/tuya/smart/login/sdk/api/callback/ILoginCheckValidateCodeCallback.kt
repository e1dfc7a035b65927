/*
 * Callback for checking a verification code, which gives a check result, an error, or plain
 * success.
 */
package com.tuya.smart.login.sdk.api.callback

import com.tuya.smart.login.sdk.bean.LoginCodeBean

/**
 * 验证码是否正确回调
 */
interface ILoginCheckValidateCodeCallback {
    /**
     * 验证结果
     */
    fun onCheckResult(loginCodeBean: LoginCodeBean?)
    fun onError(errCode: String?, errMsg: String?)
    fun onSuccess()
}
