/*
 * Reports whether a channel send succeeded, or failed with an error code and message.
 */
package com.calverex.smart.android.ble.api;

public interface OnBleSendChannelListener {
    void onSuccess();
    void onFailure(int errorCode, String errorMsg);
}
