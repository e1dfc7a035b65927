/*
 * Starts a third-party login of a given type for a country code. It also lists the available
 * providers, with the list depending on a China flag.
 */
package com.tuya.smart.login.sdk.api.usecase

import android.content.Context
import com.calverex.smart.sociallogin_api.callback.IThingSocialLoginListener
import unnamed.SocialLoginInfo
import unnamed.SocialLoginType

/**
 *
 * @des 登录三方
 */
interface ITuyaSocialLoginUseCase {

    fun socialLogin(context: Context, type: SocialLoginType, countryCode: String, callback: IThingSocialLoginListener)
    fun getSocialLoginList(context:Context, isChina:Boolean): List<SocialLoginInfo>

}
