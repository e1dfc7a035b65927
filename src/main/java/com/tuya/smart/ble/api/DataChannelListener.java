/*
 * Receives a data-channel post's outcome: the returned dps text on success, or an error code with
 * message.
 */
package com.tuya.smart.ble.api;

public interface DataChannelListener {

    void onSuccess(String dps);

    void onFail(int code, String errorMsg);
}
