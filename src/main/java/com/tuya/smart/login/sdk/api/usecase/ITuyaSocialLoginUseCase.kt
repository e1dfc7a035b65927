package com.tuya.smart.login.sdk.api.usecase

import android.content.Context
import com.tuya.smart.sociallogin_api.callback.ITuyaSocialLoginListener
import unnamed.SocialLoginInfo
import unnamed.SocialLoginType

/**
 *
 * @des 登录三方
 */
interface ITuyaSocialLoginUseCase {

    fun socialLogin(context: Context, type: SocialLoginType, countryCode: String, callback: ITuyaSocialLoginListener)
    /**
     * Which entries are returned depends on the isChina flag.
     */
    fun getSocialLoginList(context:Context, isChina:Boolean): List<SocialLoginInfo>

}
