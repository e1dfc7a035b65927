/*
 * Receives raw bytes from a BLE data transfer.
 */
package com.tuya.smart.android.ble.api;

public interface OnBleDataTransferListener {

    void onReceive(byte[] data);
}
