package com.calverex.smart.login.captcha.api

import android.app.Activity
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.user.api.IBaseUser
import com.calverex.smart.login.captcha.core.SupportUsecase

/**
 * The captcha calls of screens outside sign-in: whether the signed-in user's country takes the
 * captcha check (the cloud's answer, through [SupportUsecase]), and the check itself. The check's
 * click-pass core is not in the build (the captcha service is left out), so a check ends in an error.
 */
object CaptchaServiceManager {

    private var supportUsecase: SupportUsecase? = null

    fun checkCaptchaSupport(callback: CaptchaSupportCallback) {
        val countryCode = PluginManager.service(IBaseUser::class.java)?.phoneCode() ?: ""
        val usecase = supportUsecase ?: SupportUsecase().also { supportUsecase = it }
        usecase.isSupportCaptcha(countryCode, callback)
    }

    fun verifyCaptcha(activity: Activity?, callback: VerifyCaptchaCallback) {
        callback.onError("CAPTCHA_UNAVAILABLE", "captcha check not available")
    }

    fun onDestroy() {
        supportUsecase?.destroy()
        supportUsecase = null
    }
}
