package com.calverex.smart.android.user.api;

import com.tuya.smart.android.user.bean.Domain;

/**
 * Read access to the signed-in user's session and account details.
 */
public interface IBaseUser {

    String getUid();

    String getEcode();
    
    String getSid();

    String phoneCode();

    /**
     * 移除用户信息
     */
    boolean removeUser();

    boolean isLogin();

    Domain getDomain();

    /**
     * 注册来源，区别都是哪里用户产生
     */
    String getPartnerIdentity();
}
