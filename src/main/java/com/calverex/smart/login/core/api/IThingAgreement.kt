package com.calverex.smart.login.core.api

import com.calverex.smart.login.skt.api.IThingAgreementApi

/**
 * 注册登录协议
 * Register the login protocol.
 */
interface IThingAgreement : IThingAgreementApi {
    /**
     * 获取隐私政策链接
     * Access to privacy policy link.
     * @return String
     */
    fun getPrivacy(): String?

    /**
     * 获取服务协议链接
     * Access to service protocol link.
     * @return String
     */
    fun getServiceAgreement(): String?

    /**
     * 获取儿童隐私链接
     * Access to child privacy policy link.
     * @return String
     */
    fun getChildrenPrivacy(): String?

    /**
     * 获取三方SDK链接
     * Access to a third-party SDK link.
     * @return String
     */
    fun getThirdSdk(): String?

    /**
     * 注册页面，注册按钮，是否需要协议
     * Whether the registration page and registration button require login agreement checkbox.
     * @return Boolean
     */
    fun isUserPrivacyCheckboxEnable(): Boolean

    /**
     * 是否存在儿童隐私权政策入口
     * Whether there is an entry for children privacy policy
     * @return true if the entry exists; otherwise false.
     */
    fun isChildPrivacyEnable(): Boolean

    /**
     * 是否存在三方SDK入口
     * Whether there is an entry for the third-party SDK list
     * @return true if the entry exists; otherwise false.
     */
    fun isThirdSdkEnable(): Boolean
}
