package com.calverex.smart.login.captcha.api

/**
 * The outcome of a captcha check: the passed check's ticket, an error, or the check's view closed.
 */
interface VerifyCaptchaCallback {
    fun onSuccess(map: Map<String, String>)

    fun onError(errorCode: String, errorMsg: String)

    fun dismiss()
}
