package com.tuya.smart.android.ble.connect.api;

/**
 * When status is false, the rssi value should not be relied on.
 */
public interface ReadRemoteRssiCallback {
    /**
     * @param status BLE operation status
     * @param rssi   rssi value
     * @see android.bluetooth.BluetoothGatt#readRemoteRssi()
     */
    void onResult(boolean status, int rssi);
}
