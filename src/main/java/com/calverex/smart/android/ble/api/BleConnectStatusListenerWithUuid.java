package com.calverex.smart.android.ble.api;

/**
 * Connection states of a device's Bluetooth links, reported per link uuid (a pair of earbuds has one
 * link each). status is one of "CONNECTED", "CONNECT_BREAK", "DISCONNECT".
 */
public interface BleConnectStatusListenerWithUuid {

    void onConnectStatusChanged(String devId, String uuid, String status);

    void onScanTimeout(String devId, String uuid);
}
