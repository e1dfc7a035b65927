package com.calverex.sdk.user.model;

import com.calverex.smart.android.common.utils.MD5Util;
import com.calverex.smart.android.user.bean.User;

/**
 * Core user store: reads, saves and removes the current user and reports whether anyone is logged
 * in.
 */
public interface IUser {
    /**
     * Signs a request's string to sign (TuyaApiSignManager). The maker's signing lives in a native
     * library that this app lacks; its cloud stand-in checks no signature, so the string's MD5
     * stands in for it.
     */
    default String sign(String stringToSign) {
        return MD5Util.md5AsBase64(stringToSign);
    }

    User getUser();

    boolean isLogin();

    boolean saveUser(User tuyaUser);

    boolean removeUser();
}
