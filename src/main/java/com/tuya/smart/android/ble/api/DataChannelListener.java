/*
 * Channel callback that gives a result string on success, or an error code and message on failure.
 */
package com.tuya.smart.android.ble.api;

public interface DataChannelListener {
    void onSuccess(String result);

    void onFail(int errorCode, String errorMsg);
}
