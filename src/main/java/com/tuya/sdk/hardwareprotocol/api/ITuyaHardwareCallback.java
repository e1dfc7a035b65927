package com.tuya.sdk.hardwareprotocol.api;

/**
 * 请求回调接口
 *
 * @param <T>
 */
public interface ITuyaHardwareCallback<T> {
    /**
     * 请求成功
     *
     * @param data
     */
    void onSuccess(T data);

    /**
     * 请求失败
     *
     * @param code 错误码
     * @param msg  错误描述
     */
    void onError(String code, String msg);
}
