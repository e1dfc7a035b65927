package com.calverex.smart.android.user.api;

/**
 * Reports whether logging out succeeded or failed.
 */
public interface ILogoutCallback {

    /**
     * 登出成功
     */
    void onSuccess();

    /**
     * 登出失败
     *
     * @param code  失败的code
     * @param error 失败的描述
     */
    void onError(String code, String error);
}
