package com.calverex.smart.login.core.api

import com.calverex.smart.login.skt.api.IThingPasswordApi

/**
 * 密码管理。提供密码规则校验以及密码 UI 逻辑。
 * Password management. Provide password rule verification and password UI logic.
 */
interface IThingPassword : IThingPasswordApi {
    /**
     * 密码规则校验
     * Password rule verification.
     * @param password String
     * @return Pair<Boolean, String>
     */
    fun checkPassword(password: String?): Pair<Boolean, String>

    /**
     * 是否展示忘记密码
     * Whether to display the forgotten password.
     * @return Boolean
     */
    fun checkGotoPasswordSetting(): Boolean
}
