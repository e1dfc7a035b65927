// Stand-in for the device SDK's own BLE client (its fork of the BLE client library; the device channel is not part of this program): no radio is used here.
package com.tuya.sdk.blelib.connect.listener;

/** Hears a device's connection status (16 connected, 32 disconnected). */
public interface BleConnectStatusListener {
    void onConnectStatusChanged(String mac, int status);
}
