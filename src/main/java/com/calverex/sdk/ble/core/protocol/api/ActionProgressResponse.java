package com.calverex.sdk.ble.core.protocol.api;

/**
 * The answer of a long BLE action such as a file transfer: its progress in percent while it runs,
 * then onSuccess with its result or onError with a code and message.
 */
public interface ActionProgressResponse<T> {

    void onProgress(int progress);

    void onSuccess(T result);

    void onError(int code, String error);
}
