/*
 * Callback for a request: an exception on failure, or success with no data.
 */
package com.tuya.smart.android.ble.connect.request;

public interface XResponse {
    void onError(Exception e);

    void onCommandSuccess();
}
