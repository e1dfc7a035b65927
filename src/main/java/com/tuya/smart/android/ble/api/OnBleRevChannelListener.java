/*
 * Receive channel result: an untyped object on success, or an error code and message.
 */
package com.tuya.smart.android.ble.api;

public interface OnBleRevChannelListener {

    void onSuccess(Object object);
    void onFailure(int errorCode, String errorMsg);
}
