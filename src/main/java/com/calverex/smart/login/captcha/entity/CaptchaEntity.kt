package com.calverex.smart.login.captcha.entity

/**
 * 验证码挑战参数，传给MiniApp处理
 */
data class CaptchaEntity(
    val verifyId: String = "",
    val challenge: String = "",
    val powHash: String = "",
    val verifyUniqueCode: String = "",
    val sid: String = "",
    val apiServer: String = ""
)
