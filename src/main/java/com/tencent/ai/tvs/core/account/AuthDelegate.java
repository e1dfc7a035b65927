package com.tencent.ai.tvs.core.account;

import com.tencent.ai.tvs.core.common.TVSCallback;

import unnamed.UserInfo;

/**
 * Account login contract for the WX and QQ platforms; results arrive through the TVSCallback
 * passed in, not as return values.
 */
public interface AuthDelegate {

    /**
     * 发起微信登录流程
     *
     * @param callback 结果回调
     */
    void loginWx(final TVSCallback callback);

    /**
     * 校验并刷新微信token
     *
     * @param callback 结果回调
     */
    void refreshWxToken(final TVSCallback callback);

    /**
     * 校验QQ OpenID, token
     *
     * @param callback 结果回调
     */
    void verifyQQToken(final TVSCallback callback);

    /**
     * 发起QQ登录流程
     *
     * @param callback 结果回调
     */
    void loginQQ(final TVSCallback callback);

    /**
     * 退出登录
     *
     */
    void logout();

    /**
     * 获取登录账号数据
     *
     */
    TVSAccountInfo getAccountInfo();

    /**
     * 获取用户数据
     *
     */
    UserInfo getUserInfo();

    /**
     * 设置手机号
     *
     */
    void setPhoneNumber(String phoneNumber);
}
