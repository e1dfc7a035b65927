package com.calverex.smart.social.login.skt.api

import com.calverex.smart.android.user.bean.User
import com.calverex.smart.social.login.skt.api.callback.ISocialLoginCallback
import com.calverex.smart.social.login.skt.api.entity.SocialBindRequestEntity
import com.calverex.smart.social.login.skt.api.entity.SocialBindResponseEntity
import com.calverex.smart.social.login.skt.api.entity.SocialLoginRequestEntity

/**
 * Social sign-in through the cloud: signs in with, or binds to the current account, a token that
 * another platform's sign-in gave.
 */
interface IThingSocialLoginApi {
    fun login(request: SocialLoginRequestEntity, callback: ISocialLoginCallback<User?>)

    fun bind(request: SocialBindRequestEntity, callback: ISocialLoginCallback<SocialBindResponseEntity>)
}
