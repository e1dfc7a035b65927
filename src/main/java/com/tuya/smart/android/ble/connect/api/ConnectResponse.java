/*
 * Reports a connection result: an error code and message, or the mac, reason and state.
 */
package com.tuya.smart.android.ble.connect.api;

public interface ConnectResponse {
    void onConnectError(int errorCode, String errorMsg);

    void onConnectSuccess(String mac, int reason, int connectState);
}
