/*
 * Receives the outcome of an RSSI read as a success flag plus the signal value.
 */
package com.tuya.smart.ble.api;

public interface BleRssiListener {
    void onResult(boolean success, int rssi);
}
