/*
 * Reports a control request's outcome: success, or error code with text.
 */
package com.tuya.sdk.hardware.api;

/**
 * describe: 控制请求回调
 */

public interface ITransferResultCallback {
    void onSuccess();

    void onError(String code, String error);
}
