/*
 * Signals that a connection succeeded, or that it failed with an error code and message.
 */
package com.tuya.smart.home.sdk.callback;

public interface ITuyaTransferCallback {

    /**
     * 连接成功
     */
    void onConnectSuccess();

    /**
     * 连接失败
     */
    void onConnectError(String errorCode, String errorMsg);
}
