/*
 * Called when the Bluetooth state changes, with a single flag for on or off.
 */
package com.tuya.smart.android.ble.api;

public interface BluetoothStateChangedListener {

    void onBluetoothStateChanged(boolean on);
}
