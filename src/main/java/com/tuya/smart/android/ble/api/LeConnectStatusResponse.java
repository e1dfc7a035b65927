/*
 * Reports connection status changes for a MAC address as an int code.
 */
package com.tuya.smart.android.ble.api;

public interface LeConnectStatusResponse {
    void onConnectStatusChanged(String mac,int status);
}
