package com.tuya.smart.home.sdk.callback;

/**
 * 异步调用结果回调
 */
public interface ITuyaResultCallback<T> extends com.calverex.smart.home.sdk.callback.IThingResultCallback<T> {

    /**
     * 回调成功
     *
     * @param result
     */
    void onSuccess(T result);

    /**
     * 回调失败
     *
     * @param errorCode    错误码
     * @param errorMessage 错误信息
     */
    void onError(String errorCode, String errorMessage);

}
