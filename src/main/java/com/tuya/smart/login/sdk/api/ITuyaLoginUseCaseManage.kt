/*
 * Hands out one use-case object per login flow, covering account login and registration, social
 * login, verification codes, passwords, binding and anonymous accounts. The bridge classes reach
 * it through the provider's biz manager and then call one use case. Every use case reports
 * asynchronous work through a callback. Adding a flow means adding a getter here and an
 * implementation behind it.
 */
package com.tuya.smart.login.sdk.api

import com.tuya.smart.login.sdk.api.usecase.ITuyaAnonymousUseCase
import com.tuya.smart.login.sdk.api.usecase.ITuyaBindUseCase
import com.tuya.smart.login.sdk.api.usecase.ITuyaCheckVerifyCodeUseCase
import com.tuya.smart.login.sdk.api.usecase.ITuyaLoginUseCase
import com.tuya.smart.login.sdk.api.usecase.ITuyaPasswordUseCase
import com.tuya.smart.login.sdk.api.usecase.ITuyaRegisterUseCase
import com.tuya.smart.login.sdk.api.usecase.ITuyaSendVerifyCodeUseCae
import com.tuya.smart.login.sdk.api.usecase.ITuyaSocialLoginUseCase

interface ITuyaLoginUseCaseManage {
//    用户名服务管理
    fun getLoginUseCase():ITuyaLoginUseCase
    fun getRegisterUseCase():ITuyaRegisterUseCase
    fun getSocialLoginUseCase():ITuyaSocialLoginUseCase
    fun getSendVerifyCodeUseCase():ITuyaSendVerifyCodeUseCae
    fun getCheckVerifyCodeUseCase():ITuyaCheckVerifyCodeUseCase
    fun getPasswordUseCase():ITuyaPasswordUseCase
    fun getBindUseCase():ITuyaBindUseCase
    fun getAnonymousUseCase():ITuyaAnonymousUseCase
}
