/*
 * Reports the boolean result of a connect attempt for a MAC address.
 */
package com.tuya.smart.android.ble.api;

public interface LeConnectResponse {
    void onConnnectResult(String mac,boolean result);
}
