package com.tuya.smart.android.user.api;

/**
 * Reports whether the nickname change succeeded or failed.
 */
public interface IReNickNameCallback {

    /**
     * 成功
     */
    void onSuccess();

    /**
     * 失败
     *
     * @param code  错误码
     * @param error 错误信息
     */
    void onError(String code, String error);

}
