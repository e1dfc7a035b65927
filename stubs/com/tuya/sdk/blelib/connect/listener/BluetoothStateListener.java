// Stand-in for the device SDK's own BLE client (its fork of the BLE client library; the device channel is not part of this program): no radio is used here.
package com.tuya.sdk.blelib.connect.listener;

/** Hears the phone's Bluetooth being switched on or off. */
public interface BluetoothStateListener {
    void onBluetoothStateChanged(boolean openOrClosed);
}
