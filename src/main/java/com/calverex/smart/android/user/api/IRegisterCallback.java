/*
 * Delivers the registered User on success, or an error code and message on failure.
 */
package com.calverex.smart.android.user.api;

import com.calverex.smart.android.user.bean.User;

public interface IRegisterCallback {

    /**
     * 注册成功
     */
    void onSuccess(User user);

    /**
     * 注册失败
     */
    void onError(String code, String error);
}
