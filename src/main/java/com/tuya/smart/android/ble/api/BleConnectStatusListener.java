/*
 * Reports connection changes per MAC address; the constants define connected, connection broken
 * and disconnected states.
 */
package com.tuya.smart.android.ble.api;

public interface BleConnectStatusListener {

    String STATE_CONNECT_SUCCESS = "CONNECTED";
    String STATE_CONNECT_BREAK = "CONNECT_BREAK";
    String STATE_DISCONNECT = "DISCONNECT";

    void onConnectStatusChanged(String mac, String connectState);
}
