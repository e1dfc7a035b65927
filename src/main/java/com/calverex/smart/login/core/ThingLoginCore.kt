package com.calverex.smart.login.core

import com.calverex.smart.login.core.api.IThingAgreement
import com.calverex.smart.login.core.api.IThingAnonymous
import com.calverex.smart.login.core.api.IThingAuthCode
import com.calverex.smart.login.core.api.IThingBind
import com.calverex.smart.login.core.api.IThingCmccLogin
import com.calverex.smart.login.core.api.IThingLogin
import com.calverex.smart.login.core.api.IThingLoginConfig
import com.calverex.smart.login.core.api.IThingPassword
import com.calverex.smart.login.core.api.IThingQRCodeLogin
import com.calverex.smart.login.core.api.IThingRegister
import com.calverex.smart.login.core.api.IThingSocialLogin
import com.calverex.smart.login.core.impl.ThingAgreementImpl
import com.calverex.smart.login.core.impl.ThingAnonymousImpl
import com.calverex.smart.login.core.impl.ThingAuthCodeImpl
import com.calverex.smart.login.core.impl.ThingBindImpl
import com.calverex.smart.login.core.impl.ThingCmccLoginImpl
import com.calverex.smart.login.core.impl.ThingLoginConfigImpl
import com.calverex.smart.login.core.impl.ThingLoginImpl
import com.calverex.smart.login.core.impl.ThingPasswordImpl
import com.calverex.smart.login.core.impl.ThingQRCodeLoginImpl
import com.calverex.smart.login.core.impl.ThingRegisterImpl
import com.calverex.smart.login.core.impl.ThingSocialLoginImpl
import com.calverex.smart.login.core.impl.ThingUrlImpl
import com.calverex.smart.login.skt.api.IThingUrlApi

/**
 * 登录核心类
 * Login core class, encapsulates some login entrances, such as password login, verification code login, registration, cloud user login, anonymous registration, etc.
 */
object ThingLoginCore {
    /**
     * 创建网络配置
     * Network configuration.
     */
    @JvmStatic
    fun createUrl(): IThingUrlApi = ThingUrlImpl()

    /**
     * 创建登录配置
     * Login configuration.
     */
    @JvmStatic
    fun createLoginConfig(): IThingLoginConfig = ThingLoginConfigImpl()


    /**
     * 创建登录
     * Login interface
     */
    @JvmStatic
    fun createLogin(): IThingLogin = ThingLoginImpl()

    /**
     * 创建授权码登录
     * Authorization code login.
     */
    @JvmStatic
    fun createAuthCode(): IThingAuthCode = ThingAuthCodeImpl()

    /**
     * 创建密码登录
     * Password login.
     */
    @JvmStatic
    fun createPassword(): IThingPassword = ThingPasswordImpl()

    /**
     * 创建账号注册
     * Create an account registration.
     */
    @JvmStatic
    fun createRegister(): IThingRegister = ThingRegisterImpl()

    /**
     * 创建注册登录协议
     * Create a registration and login agreement to get the link of the registration agreement and the login agreement.
     */
    @JvmStatic
    fun createAgreement(): IThingAgreement = ThingAgreementImpl()

    /**
     * 创建二维码登录
     * Create a QR code login.
     */
    @JvmStatic
    fun createQRCodeLogin(): IThingQRCodeLogin = ThingQRCodeLoginImpl()

    /**
     * 账号绑定
     * Account binding.
     */
    @JvmStatic
    fun createBind(): IThingBind = ThingBindImpl()

    /**
     * 创建匿名体验账户登录
     * create anonymous login.
     */
    @JvmStatic
    fun createAnonymous(): IThingAnonymous = ThingAnonymousImpl()

    /**
     * 云端用户登录
     * Cloud user login.
     */
    @JvmStatic
    fun createSocialLogin(): IThingSocialLogin = ThingSocialLoginImpl()

    /**
     * 移动运营商认证登录
     * Mobile operator authentication login.
     */
    @JvmStatic
    fun createCmccLogin(): IThingCmccLogin = ThingCmccLoginImpl()
}
