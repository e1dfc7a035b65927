package com.tuya.sdk.ble.core.sender;

/**
 * 命令执行结果
 */
public interface XResponse extends com.tuya.smart.android.ble.connect.request.XResponse {

    /**
     * 命令写入完成
     */
    void onCommandSuccess();

    /**
     * 命令写入异常
     *
     * @param e
     */
    void onError(Exception e);
}
