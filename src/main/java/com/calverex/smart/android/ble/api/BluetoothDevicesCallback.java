package com.calverex.smart.android.ble.api;

import android.bluetooth.BluetoothDevice;

import java.util.List;

/**
 * Receives the classic Bluetooth devices that are connected to the phone.
 */
public interface BluetoothDevicesCallback {
    void onResult(List<BluetoothDevice> list);
}
