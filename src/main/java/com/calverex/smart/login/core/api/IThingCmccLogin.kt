package com.calverex.smart.login.core.api

import com.calverex.smart.cmccsso.api.CmccGetTokenListener
import com.cmic.sso.sdk.AuthThemeConfig
import com.calverex.smart.cmccsso.bean.NetworkTypeBean
import com.calverex.smart.login.skt.api.IThingCmccLoginApi

/**
 * CMCC 运营商认证
 * Mobile operator certification.
 */
interface IThingCmccLogin : IThingCmccLoginApi {
    /**
     * 是否开启运营商一键登录开关
     * get operator login switch state.
     */
    fun isCmccLoginEnabled(): Boolean

    /**
     * 获取 token
     * Get tokens.
     */
    fun getToken(cmccGetTokenListener: CmccGetTokenListener)

    /**
     * 获取网络类型
     * Get network type.
     */
    fun getNetworkType(): NetworkTypeBean?

    fun setAuthThemeConfig(builder: AuthThemeConfig.Builder)

    /**
     * Releases resources held by the operator login; call it once the login flow is finished.
     */
    fun release()
}
