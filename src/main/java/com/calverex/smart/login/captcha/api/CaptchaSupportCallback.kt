package com.calverex.smart.login.captcha.api

/**
 * The cloud's answer on whether a country's users pass the captcha check, or why it could not
 * tell.
 */
interface CaptchaSupportCallback {
    fun onResult(isSupport: Boolean)

    fun onError(errorCode: String, errorMsg: String)
}
